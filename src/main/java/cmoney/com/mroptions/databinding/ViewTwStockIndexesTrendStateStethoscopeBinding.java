/*
 * Gives callers typed access to the thirteen child views of the stock-index trend-state layout,
 * stored in final fields: five LinearLayouts, four MaskTextViews, two TextViews, one
 * TrendStateTextView and one ImageView. Both inflate overloads end in bind, which checks every id
 * in alphabetical field order and either constructs the binding or throws NullPointerException
 * naming the first absent id.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.MaskTextView;
import cmoney.com.mroptions.view.custom.TrendStateTextView;

public final class ViewTwStockIndexesTrendStateStethoscopeBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot, which returns the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bbi;

  @NonNull
  public final MaskTextView electronic;

  @NonNull
  public final MaskTextView finance;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llElectronic;

  @NonNull
  public final LinearLayout llFinance;

  @NonNull
  public final LinearLayout llTwmc;

  @NonNull
  public final LinearLayout llWeight50;

  @NonNull
  public final ImageView maskTrendState;

  @NonNull
  public final TextView shortBbi;

  @NonNull
  public final TrendStateTextView tvTrendState;

  @NonNull
  public final MaskTextView twmc;

  @NonNull
  public final MaskTextView weight50;

  private ViewTwStockIndexesTrendStateStethoscopeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bbi, @NonNull MaskTextView electronic, @NonNull MaskTextView finance,
      @NonNull LinearLayout ll, @NonNull LinearLayout llElectronic,
      @NonNull LinearLayout llFinance, @NonNull LinearLayout llTwmc,
      @NonNull LinearLayout llWeight50, @NonNull ImageView maskTrendState,
      @NonNull TextView shortBbi, @NonNull TrendStateTextView tvTrendState,
      @NonNull MaskTextView twmc, @NonNull MaskTextView weight50) {
    this.rootView = rootView;
    this.bbi = bbi;
    this.electronic = electronic;
    this.finance = finance;
    this.ll = ll;
    this.llElectronic = llElectronic;
    this.llFinance = llFinance;
    this.llTwmc = llTwmc;
    this.llWeight50 = llWeight50;
    this.maskTrendState = maskTrendState;
    this.shortBbi = shortBbi;
    this.tvTrendState = tvTrendState;
    this.twmc = twmc;
    this.weight50 = weight50;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwStockIndexesTrendStateStethoscopeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwStockIndexesTrendStateStethoscopeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the inflated layout itself; attaching is done by hand
    // so the returned binding still wraps this layout rather than the parent.
    View root = inflater.inflate(R.layout.view_tw_stock_indexes_trend_state_stethoscope, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwStockIndexesTrendStateStethoscopeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id naming that view, so the constructor is reached only
    // when all thirteen lookups succeed.
    missingId: {
      id = com.privovio.mroptions.R.id.bbi;
      // findViewById's result is cast to the field type on assignment, so a view of the wrong
      // class under this id throws ClassCastException instead of the missing-view error.
      TextView bbi = rootView.findViewById(id);
      if (bbi == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.electronic;
      MaskTextView electronic = rootView.findViewById(id);
      if (electronic == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.finance;
      MaskTextView finance = rootView.findViewById(id);
      if (finance == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_electronic;
      LinearLayout llElectronic = rootView.findViewById(id);
      if (llElectronic == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_finance;
      LinearLayout llFinance = rootView.findViewById(id);
      if (llFinance == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_twmc;
      LinearLayout llTwmc = rootView.findViewById(id);
      if (llTwmc == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_weight50;
      LinearLayout llWeight50 = rootView.findViewById(id);
      if (llWeight50 == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.mask_trend_state;
      ImageView maskTrendState = rootView.findViewById(id);
      if (maskTrendState == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.short_bbi;
      TextView shortBbi = rootView.findViewById(id);
      if (shortBbi == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_trend_state;
      TrendStateTextView tvTrendState = rootView.findViewById(id);
      if (tvTrendState == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.twmc;
      MaskTextView twmc = rootView.findViewById(id);
      if (twmc == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.weight50;
      MaskTextView weight50 = rootView.findViewById(id);
      if (weight50 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ViewTwStockIndexesTrendStateStethoscopeBinding((LinearLayout) rootView, bbi,
          electronic, finance, ll, llElectronic, llFinance, llTwmc, llWeight50, maskTrendState,
          shortBbi, tvTrendState, twmc, weight50);
    }
    // If both twmc and weight50 are missing, twmc is checked first, so the message names id/twmc
    // and weight50 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
