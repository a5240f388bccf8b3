/*
 * Binds item_view_check_box, a ConstraintLayout row that contains one CheckBox. Both inflate
 * overloads end in bind. bind finds the CheckBox by its condition_checkBox id and returns a
 * binding that holds the root and the CheckBox, or throws a NullPointerException that names the id
 * when the CheckBox is absent.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class ItemViewCheckBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox conditionCheckBox;

  private ItemViewCheckBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox conditionCheckBox) {
    this.rootView = rootView;
    this.conditionCheckBox = conditionCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the explicit addView below attaches the root only on request,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that the message after the block can name the view that
    // was missing.
    missingId: {
      id = R.id.condition_checkBox;
      CheckBox conditionCheckBox = (CheckBox) rootView.findViewById(id);
      if (conditionCheckBox == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemViewCheckBoxBinding((ConstraintLayout) rootView, conditionCheckBox);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
