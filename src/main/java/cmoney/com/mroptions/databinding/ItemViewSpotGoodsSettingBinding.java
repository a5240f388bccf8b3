/*
 * Binds item_view_spot_goods_setting, a ConstraintLayout row with a title TextView and a CheckBox.
 * Both inflate overloads pass the inflated root to bind. bind resolves both views by id and
 * returns a binding only when both exist; otherwise it throws, naming the missing id. The id names
 * are the same as in the option-setting row, but the condition view here is a CheckBox.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class ItemViewSpotGoodsSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CheckBox even though the field is named for a button; callers get CheckBox methods
   * such as isChecked on it.
   */
  @NonNull
  public final CheckBox conditionButton;

  @NonNull
  public final TextView titleTextView;

  private ItemViewSpotGoodsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox conditionButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.conditionButton = conditionButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSpotGoodsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSpotGoodsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true. In that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_view_spot_goods_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSpotGoodsSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.condition_button;
      // Cast to CheckBox, so this layout's condition_button view must be a CheckBox. If it is
      // missing, the id stays set for the error message.
      CheckBox conditionButton = (CheckBox) rootView.findViewById(id);
      if (conditionButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when both views were found; the root has to be a ConstraintLayout for this
      // cast to succeed.
      return new ItemViewSpotGoodsSettingBinding((ConstraintLayout) rootView, conditionButton,
          titleTextView);
    }
    // Uses the resource name of the failed id, so the exception reads as the missing view's entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
