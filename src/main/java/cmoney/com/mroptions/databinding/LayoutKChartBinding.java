/*
 * Declares the four typed views of layout_k_chart and the single bindable ohlcvEntry, for a
 * generated subclass to fill in. The static inflate and bind methods resolve the layout through
 * ViewDataBinding and cast the result to this type.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.chart.model.OHLCVEntry;

import com.github.mikephil.charting.charts.CandleStickChart;

/**
 * Base binding for layout_k_chart: the candle chart with its select-line button, its loading
 * cover, and the open/high/low/close text of the entry in ohlcvEntry.
 */
public abstract class LayoutKChartBinding extends ViewDataBinding {
  /**
   * The select-line box, candle chart and loading frame carry no binding expressions; the code
   * holding the binding drives them.
   */
  @NonNull
  public final CheckBox btSelectLine;

  @NonNull
  public final CandleStickChart chartCandle;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TextView tvKChartInfo;

  /**
   * The subclass passes it unchanged to the text formatter, null included.
   */
  @Bindable
  protected OHLCVEntry mOhlcvEntry;

  /**
   * The implementation passes 0 for _localFieldCount, since it watches no observable fields.
   */
  protected LayoutKChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox btSelectLine, CandleStickChart chartCandle, FrameLayout flLoading,
      TextView tvKChartInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSelectLine = btSelectLine;
    this.chartCandle = chartCandle;
    this.flLoading = flLoading;
    this.tvKChartInfo = tvKChartInfo;
  }

  /**
   * The subclass records a dirty flag and schedules a rebind, so the text follows on the next
   * pass.
   */
  public abstract void setOhlcvEntry(@Nullable OHLCVEntry ohlcvEntry);

  @Nullable
  public OHLCVEntry getOhlcvEntry() {
    // May be newer than tvKChartInfo's text while a rebind is pending.
    return mOhlcvEntry;
  }

  @NonNull
  public static LayoutKChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutKChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutKChartBinding>inflateInternal(inflater, R.layout.layout_k_chart, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutKChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutKChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<LayoutKChartBinding>inflateInternal(inflater, R.layout.layout_k_chart, null, false, component);
  }

  public static LayoutKChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutKChartBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated layout_k_chart for the cast to hold.
    return (LayoutKChartBinding)bind(component, view, R.layout.layout_k_chart);
  }
}
