/*
 * Keeps typed references to the twelve child views of the subscription_billing_fragment layout and
 * its ConstraintLayout root. inflate builds that layout and passes the root to bind, which can
 * also wrap a view inflated elsewhere. bind resolves each child in field order, some by constants
 * from the imported R and some by constants from a second R class. It throws at the first view it
 * cannot find, naming that ID. The holder exists only once every field is set, and the fields
 * never change afterwards.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.ToolBar;

public final class SubscriptionBillingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a TextView, so whatever view carries btn_upgrade_now must be a TextView or subclass.
   */
  @NonNull
  public final TextView btnUpgradeNow;

  /**
   * Held as a ConstraintLayout, not a Button, so callers get layout methods on this view rather
   * than Button ones.
   */
  @NonNull
  public final ConstraintLayout buttonBuy;

  @NonNull
  public final Button buttonRecoverPurchasing;

  @NonNull
  public final LinearLayout containerVipAndDemoDetail;

  @NonNull
  public final LinearLayout llIconTitle;

  @NonNull
  public final ConstraintLayout scrollBase;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewExplain;

  @NonNull
  public final TextView textViewTitleOfExplain;

  /**
   * Uses the custom ToolBar class from the view.custom package, so the view with this ID must be
   * that class or a subclass.
   */
  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvVipBrief;

  private SubscriptionBillingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpgradeNow, @NonNull ConstraintLayout buttonBuy,
      @NonNull Button buttonRecoverPurchasing, @NonNull LinearLayout containerVipAndDemoDetail,
      @NonNull LinearLayout llIconTitle, @NonNull ConstraintLayout scrollBase,
      @NonNull ScrollView scrollView, @NonNull TextView textViewExplain,
      @NonNull TextView textViewTitleOfExplain, @NonNull ToolBar toolBar, @NonNull TextView tvPrice,
      @NonNull TextView tvVipBrief) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.buttonBuy = buttonBuy;
    this.buttonRecoverPurchasing = buttonRecoverPurchasing;
    this.containerVipAndDemoDetail = containerVipAndDemoDetail;
    this.llIconTitle = llIconTitle;
    this.scrollBase = scrollBase;
    this.scrollView = scrollView;
    this.textViewExplain = textViewExplain;
    this.textViewTitleOfExplain = textViewTitleOfExplain;
    this.toolBar = toolBar;
    this.tvPrice = tvPrice;
    this.tvVipBrief = tvVipBrief;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBillingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the fragment root gets no container layout params until a
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBillingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout constant comes from the imported R, while several view IDs come from the other R
    // class. The layout must carry views with the values bind reads.
    View root = inflater.inflate(R.layout.subscription_billing_fragment, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBillingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.btn_upgrade_now;
      // findViewById is generic, so a view with this ID of the wrong class throws
      // ClassCastException at the assignment rather than taking the missing-view path.
      TextView btnUpgradeNow = rootView.findViewById(id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      // This ID and several below are read from com.privovio.mroptions.R, while the rest use the
      // imported R class.
      id = com.privovio.mroptions.R.id.button_buy;
      ConstraintLayout buttonBuy = rootView.findViewById(id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.button_recoverPurchasing;
      Button buttonRecoverPurchasing = rootView.findViewById(id);
      if (buttonRecoverPurchasing == null) {
        break missingId;
      }

      id = R.id.container_vip_and_demo_detail;
      LinearLayout containerVipAndDemoDetail = rootView.findViewById(id);
      if (containerVipAndDemoDetail == null) {
        break missingId;
      }

      id = R.id.ll_icon_title;
      LinearLayout llIconTitle = rootView.findViewById(id);
      if (llIconTitle == null) {
        break missingId;
      }

      id = R.id.scroll_base;
      ConstraintLayout scrollBase = rootView.findViewById(id);
      if (scrollBase == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Another constant from the second R class, like button_buy and button_recoverPurchasing
      // above. toolBar and tv_price below follow the same pattern.
      id = com.privovio.mroptions.R.id.textView_explain;
      TextView textViewExplain = rootView.findViewById(id);
      if (textViewExplain == null) {
        break missingId;
      }

      id = R.id.textView_titleOfExplain;
      TextView textViewTitleOfExplain = rootView.findViewById(id);
      if (textViewTitleOfExplain == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.toolBar;
      // Only a ToolBar with this ID passes. A view of another class here throws ClassCastException
      // instead of the missing-view exception.
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_brief;
      TextView tvVipBrief = rootView.findViewById(id);
      if (tvVipBrief == null) {
        break missingId;
      }

      // Reached only after all twelve lookups pass. The root cast happens here, last.
      return new SubscriptionBillingFragmentBinding((ConstraintLayout) rootView, btnUpgradeNow,
          buttonBuy, buttonRecoverPurchasing, containerVipAndDemoDetail, llIconTitle, scrollBase,
          scrollView, textViewExplain, textViewTitleOfExplain, toolBar, tvPrice, tvVipBrief);
    }
    // id holds whichever constant failed, from either R class, and getResourceName turns it into a
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
