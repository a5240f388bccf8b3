/*
 * Holds typed references to the views of fragment_notification_setting: two RecyclerViews with
 * their title texts, a plain View, a Button and a custom ToolBar. inflate builds the tree and
 * passes its root to bind. bind checks each of the seven ids in turn and creates the holder only
 * when all are found; otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.ToolBar;

public final class FragmentNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Only the RecyclerView itself is bound; the caller must give it a layout manager and an adapter
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView optionRecyclerView;

  @NonNull
  public final TextView optionTitleTextView;

  @NonNull
  public final Button returnToDefaultButton;

  @NonNull
  public final RecyclerView spotGoodsRecyclerView;

  @NonNull
  public final TextView spotGoodsTitleTextView;

  /**
   * ToolBar is the class imported from the app's view.custom package, not the androidx Toolbar;
   * the view in the layout must be that class or a subclass.
   */
  @NonNull
  public final ToolBar toolBar;

  private FragmentNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull RecyclerView optionRecyclerView,
      @NonNull TextView optionTitleTextView, @NonNull Button returnToDefaultButton,
      @NonNull RecyclerView spotGoodsRecyclerView, @NonNull TextView spotGoodsTitleTextView,
      @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.optionRecyclerView = optionRecyclerView;
    this.optionTitleTextView = optionTitleTextView;
    this.returnToDefaultButton = returnToDefaultButton;
    this.spotGoodsRecyclerView = spotGoodsRecyclerView;
    this.spotGoodsTitleTextView = spotGoodsTitleTextView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; passing parent here only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_notification_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, and the root is
      // added before bind runs any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checks run in field order, so when several views are missing the message names the
      // earliest, for example divider_line before toolBar.
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(R.id.divider_line);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.option_recyclerView;
      RecyclerView optionRecyclerView = rootView.findViewById(R.id.option_recyclerView);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = R.id.option_title_textView;
      TextView optionTitleTextView = rootView.findViewById(R.id.option_title_textView);
      if (optionTitleTextView == null) {
        break missingId;
      }

      id = R.id.return_to_default_button;
      Button returnToDefaultButton = rootView.findViewById(R.id.return_to_default_button);
      if (returnToDefaultButton == null) {
        break missingId;
      }

      id = R.id.spot_goods_recyclerView;
      RecyclerView spotGoodsRecyclerView = rootView.findViewById(R.id.spot_goods_recyclerView);
      if (spotGoodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.spot_goods_title_textView;
      TextView spotGoodsTitleTextView = rootView.findViewById(R.id.spot_goods_title_textView);
      if (spotGoodsTitleTextView == null) {
        break missingId;
      }

      // Only the toolBar id comes from com.privovio.mroptions.R; the rest use the imported R. Keep
      // the stored id and the looked-up id from the same class.
      id = com.privovio.mroptions.R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(com.privovio.mroptions.R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; every argument is non-null here,
      // because each null check above broke out before this point.
      return new FragmentNotificationSettingBinding((ConstraintLayout) rootView, dividerLine,
          optionRecyclerView, optionTitleTextView, returnToDefaultButton, spotGoodsRecyclerView,
          spotGoodsTitleTextView, toolBar);
    }
    // The message carries the package:id/name form from getResourceName, for example ending in
    // ":id/toolBar" when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
