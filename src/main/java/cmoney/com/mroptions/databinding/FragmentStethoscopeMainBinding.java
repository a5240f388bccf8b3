/*
 * Holds direct references to the views of the stethoscope main layout: a LinearLayout root
 * containing a FrameLayout container, a RadioGroup and three RadioButtons. inflate builds the view
 * tree and hands it to bind. bind looks up each view by id and either returns a filled instance or
 * throws, naming the first id it could not find.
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

/**
 * All fields are final and non-null, so an instance exists only after bind has found every view.
 */
public final class FragmentStethoscopeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbOptions;

  @NonNull
  public final RadioButton rbTwStockIndexes;

  @NonNull
  public final RadioButton rbVariousIndicators;

  private FragmentStethoscopeMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbOptions, @NonNull RadioButton rbTwStockIndexes,
      @NonNull RadioButton rbVariousIndicators) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.radioGroup = radioGroup;
    this.rbOptions = rbOptions;
    this.rbTwStockIndexes = rbTwStockIndexes;
    this.rbVariousIndicators = rbVariousIndicators;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the view is not
   * attached.
   */
  @NonNull
  public static FragmentStethoscopeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStethoscopeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout's own root rather than
    // the parent; bind needs that root. Attaching then happens separately.
    View root = inflater.inflate(R.layout.fragment_stethoscope_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStethoscopeMainBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id of the view that was
    // missing.
    int id;
    // Any failed lookup breaks out past the return to the exception below; reaching the return
    // means all five views were found.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      // the radio group id comes from the other package's R class
      id = com.privovio.mroptions.R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(com.privovio.mroptions.R.id.radioGroup);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_options;
      RadioButton rbOptions = rootView.findViewById(R.id.rb_options);
      if (rbOptions == null) {
        break missingId;
      }

      id = R.id.rb_tw_stock_indexes;
      RadioButton rbTwStockIndexes = rootView.findViewById(R.id.rb_tw_stock_indexes);
      if (rbTwStockIndexes == null) {
        break missingId;
      }

      id = R.id.rb_various_indicators;
      RadioButton rbVariousIndicators = rootView.findViewById(R.id.rb_various_indicators);
      if (rbVariousIndicators == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing a root of another view type throws
      // ClassCastException.
      return new FragmentStethoscopeMainBinding((LinearLayout) rootView, fragmentContainer,
          radioGroup, rbOptions, rbTwStockIndexes, rbVariousIndicators);
    }
    // Turns the missing id into its resource name for the message; for example, a missing
    // rb_options view gives a name ending in id/rb_options.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
