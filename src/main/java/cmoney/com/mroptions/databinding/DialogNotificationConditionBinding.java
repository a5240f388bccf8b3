/*
 * Binds the dialog_notification_condition layout, a ConstraintLayout root with a RecyclerView and
 * a dismiss Button, to typed fields. inflate builds the tree, optionally adds it to a parent and
 * passes the root to bind. bind finds each child by id and either returns the binding or throws a
 * NullPointerException carrying the resource name of the first id that found nothing. The
 * RecyclerView is only exposed here; no adapter or layout manager is set on it in this code.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class DialogNotificationConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView conditionRecyclerView;

  @NonNull
  public final Button dismissButton;

  private DialogNotificationConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView conditionRecyclerView, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.conditionRecyclerView = conditionRecyclerView;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent's layout params, and the call returns
    // the layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_notification_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationConditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups fixes which id is reported: if both views are absent,
    // condition_recyclerView is named because it is checked first.
    missingId: {
      id = R.id.condition_recyclerView;
      RecyclerView conditionRecyclerView = rootView.findViewById(id);
      if (conditionRecyclerView == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      return new DialogNotificationConditionBinding((ConstraintLayout) rootView,
          conditionRecyclerView, dismissButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing dismiss button reports its dismiss_button entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
