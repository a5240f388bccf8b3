/*
 * Binds item_view_option_setting, a ConstraintLayout row that holds a title TextView and a Button.
 * The inflate overloads inflate the layout and hand it to bind. bind looks up the button first and
 * the title second; it returns a binding only when both exist and otherwise throws, naming the
 * first id not found.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class ItemViewOptionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button conditionButton;

  @NonNull
  public final TextView titleTextView;

  private ItemViewOptionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button conditionButton, @NonNull TextView titleTextView) {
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
  public static ItemViewOptionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately from inflation: the root is added to the parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_view_option_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOptionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so a row that lacks both views reports condition_button. The result is
      // cast to Button, so a view of another type under this id throws ClassCastException.
      id = R.id.condition_button;
      Button conditionButton = (Button) rootView.findViewById(id);
      if (conditionButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root is cast to ConstraintLayout, so another
      // root type fails here.
      return new ItemViewOptionSettingBinding((ConstraintLayout) rootView, conditionButton,
          titleTextView);
    }
    // The message names whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
