/*
 * Declares the typed views of layout_combined_chart and the five bindable values that feed its
 * texts, and leaves to the generated subclass how a change reaches the views. Each setter is
 * abstract so the subclass can mark its variable dirty and schedule a rebind, while each getter
 * only returns the stored field. The static inflate and bind methods resolve the layout through
 * ViewDataBinding and cast the result to this type. It holds no included layouts, so nothing is
 * registered as contained.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.chart.model.OHLCVEntry;
import cmoney.com.mroptions.utils.Constant;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Base binding for layout_combined_chart: the candle chart with moving averages, the
 * open/high/low/close text of ohlcvEntry (dated on the pages that ask for it) and the three
 * moving-average values.
 */
public abstract class LayoutCombinedChartBinding extends ViewDataBinding {
  /**
   * No binding expression touches the select-line box, the candle chart, the loading frame or the
   * moving-average row; the code holding the binding drives them directly.
   */
  @NonNull
  public final CheckBox btSelectLine;

  @NonNull
  public final CombinedChart chartCandle;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LinearLayout llMa;

  @NonNull
  public final TextView tvFiveMa;

  @NonNull
  public final TextView tvKChartInfo;

  @NonNull
  public final TextView tvSixtyMa;

  @NonNull
  public final TextView tvTwentyMa;

  /**
   * The three averages are boxed so they may be null; the subclass unboxes null to 0f before
   * writing the text.
   */
  @Bindable
  protected Float mFiveMACurrentValue;

  @Bindable
  protected OHLCVEntry mOhlcvEntry;

  /**
   * Goes with ohlcvEntry into the same formatter call that fills tvKChartInfo.
   */
  @Bindable
  protected Constant.PageIncludeKChart mPage;

  @Bindable
  protected Float mSixtyMACurrentValue;

  @Bindable
  protected Float mTwentyMACurrentValue;

  /**
   * Called by the concrete subclass with views it has already mapped; _localFieldCount tells the
   * base how many observable fields are watched.
   */
  protected LayoutCombinedChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox btSelectLine, CombinedChart chartCandle, FrameLayout flLoading, LinearLayout llMa,
      TextView tvFiveMa, TextView tvKChartInfo, TextView tvSixtyMa, TextView tvTwentyMa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSelectLine = btSelectLine;
    this.chartCandle = chartCandle;
    this.flLoading = flLoading;
    this.llMa = llMa;
    this.tvFiveMa = tvFiveMa;
    this.tvKChartInfo = tvKChartInfo;
    this.tvSixtyMa = tvSixtyMa;
    this.tvTwentyMa = tvTwentyMa;
  }

  /**
   * Assigning mFiveMACurrentValue directly would skip the dirty flag and leave the text stale
   * until another change or a full rebind.
   */
  public abstract void setFiveMACurrentValue(@Nullable Float fiveMACurrentValue);

  @Nullable
  public Float getFiveMACurrentValue() {
    return mFiveMACurrentValue;
  }

  public abstract void setOhlcvEntry(@Nullable OHLCVEntry ohlcvEntry);

  @Nullable
  public OHLCVEntry getOhlcvEntry() {
    // May hold a newer entry than tvKChartInfo shows while a rebind is pending.
    return mOhlcvEntry;
  }

  public abstract void setPage(@Nullable Constant.PageIncludeKChart page);

  @Nullable
  public Constant.PageIncludeKChart getPage() {
    return mPage;
  }

  public abstract void setSixtyMACurrentValue(@Nullable Float sixtyMACurrentValue);

  @Nullable
  public Float getSixtyMACurrentValue() {
    return mSixtyMACurrentValue;
  }

  public abstract void setTwentyMACurrentValue(@Nullable Float twentyMACurrentValue);

  @Nullable
  public Float getTwentyMACurrentValue() {
    return mTwentyMACurrentValue;
  }

  @NonNull
  public static LayoutCombinedChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCombinedChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the subclass registered for layout_combined_chart; with attachToRoot true, the new
    // view is added to root.
    return ViewDataBinding.<LayoutCombinedChartBinding>inflateInternal(inflater, R.layout.layout_combined_chart, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCombinedChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCombinedChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCombinedChartBinding>inflateInternal(inflater, R.layout.layout_combined_chart, null, false, component);
  }

  public static LayoutCombinedChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCombinedChartBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated layout_combined_chart for the cast to hold.
    return (LayoutCombinedChartBinding)bind(component, view, R.layout.layout_combined_chart);
  }
}
