/*
 * Binds the fifteen child views of the trend-state layout to final fields so callers reach them
 * without repeated lookups. Control runs from either inflate overload into bind, or straight into
 * bind for a view inflated elsewhere. bind checks each id in alphabetical order and either builds
 * the binding with every view found or throws NullPointerException naming the first missing id.
 * The views are near and next week and month groups, each with a LinearLayout, a title TextView
 * and a MaskTextView, plus trendBandValue, tvTrendState and ll. The fields never change, so the
 * binding holds exactly the views present at bind time.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.MaskTextView;
import cmoney.com.mroptions.view.custom.TrendStateTextView;

public final class ViewOptionsTrendStateStethoscopeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llNearMonth;

  @NonNull
  public final LinearLayout llNearWeek;

  @NonNull
  public final LinearLayout llNextMonth;

  @NonNull
  public final LinearLayout llNextWeek;

  @NonNull
  public final MaskTextView nearMonth;

  @NonNull
  public final MaskTextView nearWeek;

  @NonNull
  public final MaskTextView nextMonth;

  @NonNull
  public final MaskTextView nextWeek;

  @NonNull
  public final TextView titleNearMonth;

  @NonNull
  public final TextView titleNearWeek;

  @NonNull
  public final TextView titleNextMonth;

  @NonNull
  public final TextView titleNextWeek;

  @NonNull
  public final MaskTextView trendBandValue;

  @NonNull
  public final TrendStateTextView tvTrendState;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private ViewOptionsTrendStateStethoscopeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ll, @NonNull LinearLayout llNearMonth, @NonNull LinearLayout llNearWeek,
      @NonNull LinearLayout llNextMonth, @NonNull LinearLayout llNextWeek,
      @NonNull MaskTextView nearMonth, @NonNull MaskTextView nearWeek,
      @NonNull MaskTextView nextMonth, @NonNull MaskTextView nextWeek,
      @NonNull TextView titleNearMonth, @NonNull TextView titleNearWeek,
      @NonNull TextView titleNextMonth, @NonNull TextView titleNextWeek,
      @NonNull MaskTextView trendBandValue, @NonNull TrendStateTextView tvTrendState) {
    this.rootView = rootView;
    this.ll = ll;
    this.llNearMonth = llNearMonth;
    this.llNearWeek = llNearWeek;
    this.llNextMonth = llNextMonth;
    this.llNextWeek = llNextWeek;
    this.nearMonth = nearMonth;
    this.nearWeek = nearWeek;
    this.nextMonth = nextMonth;
    this.nextWeek = nextWeek;
    this.titleNearMonth = titleNearMonth;
    this.titleNearWeek = titleNearWeek;
    this.titleNextMonth = titleNextMonth;
    this.titleNextWeek = titleNextWeek;
    this.trendBandValue = trendBandValue;
    this.tvTrendState = tvTrendState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionsTrendStateStethoscopeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionsTrendStateStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own top view rather than the
    // parent, and bind wraps that view even when attaching.
    View root = inflater.inflate(R.layout.view_options_trend_state_stethoscope, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent throws NullPointerException
      // here before any view lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionsTrendStateStethoscopeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id just searched and
    // skips the constructor, so reaching the return means all fifteen views were found.
    missingId: {
      // findViewById searches the root and all its descendants, so a matching id anywhere in the
      // subtree passes the check; the first match found wins.
      id = com.privovio.mroptions.R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_near_month;
      LinearLayout llNearMonth = rootView.findViewById(id);
      if (llNearMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_near_week;
      LinearLayout llNearWeek = rootView.findViewById(id);
      if (llNearWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_next_month;
      LinearLayout llNextMonth = rootView.findViewById(id);
      if (llNextMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.ll_next_week;
      LinearLayout llNextWeek = rootView.findViewById(id);
      if (llNextWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.near_month;
      MaskTextView nearMonth = rootView.findViewById(id);
      if (nearMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.near_week;
      MaskTextView nearWeek = rootView.findViewById(id);
      if (nearWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.next_month;
      MaskTextView nextMonth = rootView.findViewById(id);
      if (nextMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.next_week;
      MaskTextView nextWeek = rootView.findViewById(id);
      if (nextWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.title_near_month;
      TextView titleNearMonth = rootView.findViewById(id);
      if (titleNearMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.title_near_week;
      TextView titleNearWeek = rootView.findViewById(id);
      if (titleNearWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.title_next_month;
      TextView titleNextMonth = rootView.findViewById(id);
      if (titleNextMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.title_next_week;
      TextView titleNextWeek = rootView.findViewById(id);
      if (titleNextWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.trend_band_value;
      MaskTextView trendBandValue = rootView.findViewById(id);
      if (trendBandValue == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_trend_state;
      TrendStateTextView tvTrendState = rootView.findViewById(id);
      if (tvTrendState == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all fifteen
      // lookups have already passed.
      return new ViewOptionsTrendStateStethoscopeBinding((LinearLayout) rootView, ll, llNearMonth,
          llNearWeek, llNextMonth, llNextWeek, nearMonth, nearWeek, nextMonth, nextWeek,
          titleNearMonth, titleNearWeek, titleNextMonth, titleNextWeek, trendBandValue,
          tvTrendState);
    }
    // getResourceName gives the full package:type/entry name, so a layout lacking only
    // title_next_week yields a message ending in id/title_next_week; when several are missing, the
    // one earliest in the lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
