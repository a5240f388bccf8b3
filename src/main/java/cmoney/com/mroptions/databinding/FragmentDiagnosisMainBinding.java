/*
 * Binds the fragment_diagnosis_main layout: a LinearLayout root holding a FrameLayout container
 * and a RadioGroup with two RadioButtons. inflate produces the view tree, adds it to parent only
 * on request and returns bind's result. bind resolves the four children by id in the order
 * container, group, then the two buttons, and either returns a full binding or throws naming the
 * first id not found. Every field is final and set once in the private constructor, so a binding
 * refers to one fixed view tree.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class FragmentDiagnosisMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbActuals;

  @NonNull
  public final RadioButton rbOptions;

  private FragmentDiagnosisMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbActuals, @NonNull RadioButton rbOptions) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.radioGroup = radioGroup;
    this.rbActuals = rbActuals;
    this.rbOptions = rbOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root itself and uses parent only for
    // layout params; the addView that follows attaches it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_diagnosis_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the id just searched, which the lines after the block turn into a
    // readable resource name for the exception.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // The buttons are looked up from rootView, not from radioGroup, so they are found wherever
      // they sit under the root.
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_actuals;
      RadioButton rbActuals = rootView.findViewById(id);
      if (rbActuals == null) {
        break missingId;
      }

      id = R.id.rb_options;
      RadioButton rbOptions = rootView.findViewById(id);
      if (rbOptions == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw even though every child was found.
      return new FragmentDiagnosisMainBinding((LinearLayout) rootView, fragmentContainer,
          radioGroup, rbActuals, rbOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
