/*
 * Declares the typed binding for layout_line_chart: final references to its five views, the four
 * bindable chart values with their getters, and the static inflate and bind entry points. The
 * setters are abstract, so the generated subclass stores each value and schedules the view update.
 * The getters only read the stored field.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

import com.github.mikephil.charting.charts.CombinedChart;

public abstract class LayoutLineChartBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btSwitchDataSource;

  @NonNull
  public final CombinedChart chartLine;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvChartValue;

  /**
   * Null until a setter runs. Each getter returns the last value set, even before the views have
   * been updated.
   */
  @Bindable
  protected Float mChartBaseValue;

  @Bindable
  protected String mChartCurrentValue;

  @Bindable
  protected Float mChartHeight;

  @Bindable
  protected String mChartTitle;

  /**
   * The views are assigned once here, passed by the subclass from its mapped array. A
   * _localFieldCount of 0 means no observable fields are watched.
   */
  protected LayoutLineChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btSwitchDataSource, CombinedChart chartLine, FrameLayout flLoading,
      TextView tvChartTitle, TextView tvChartValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSwitchDataSource = btSwitchDataSource;
    this.chartLine = chartLine;
    this.flLoading = flLoading;
    this.tvChartTitle = tvChartTitle;
    this.tvChartValue = tvChartValue;
  }

  /**
   * The subclass implements this and also flags the change and schedules the update. Assigning
   * mChartBaseValue directly would skip both steps.
   */
  public abstract void setChartBaseValue(@Nullable Float chartBaseValue);

  @Nullable
  public Float getChartBaseValue() {
    return mChartBaseValue;
  }

  public abstract void setChartCurrentValue(@Nullable String chartCurrentValue);

  @Nullable
  public String getChartCurrentValue() {
    return mChartCurrentValue;
  }

  public abstract void setChartHeight(@Nullable Float chartHeight);

  @Nullable
  public Float getChartHeight() {
    return mChartHeight;
  }

  public abstract void setChartTitle(@Nullable String chartTitle);

  @Nullable
  public String getChartTitle() {
    return mChartTitle;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params, as with
   * LayoutInflater.
   */
  @NonNull
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // R.layout.layout_line_chart selects this binding class. The component argument is what
    // binding adapters receive, and it may be null.
    return ViewDataBinding.<LayoutLineChartBinding>inflateInternal(inflater, R.layout.layout_line_chart, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the view is inflated without parent layout params and is left
   * unattached.
   */
  @NonNull
  @Deprecated
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLineChartBinding>inflateInternal(inflater, R.layout.layout_line_chart, null, false, component);
  }

  /**
   * view must come from layout_line_chart, because the cast below expects that layout's binding.
   */
  public static LayoutLineChartBinding bind(@NonNull View view) {
    // Same as the two-argument form, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLineChartBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLineChartBinding)bind(component, view, R.layout.layout_line_chart);
  }
}
