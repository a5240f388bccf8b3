/*
 * Abstract base binding for the trend-band chart layout. It nests a bar-chart binding and a
 * K-chart binding and holds a bindable TrendBandChartViewModel. The static inflate and bind
 * overloads resolve the fragment_trend_band_chart layout through ViewDataBinding, which produces
 * the binding that supplies both children and implements setViewModel. Overloads without a
 * component use DataBindingUtil's default component, while the Object-typed ones are deprecated.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandChartViewModel;

public abstract class FragmentTrendBandChartBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBarChartBinding viewBarChart;

  @NonNull
  public final LayoutKChartBinding viewKChart;

  /**
   * Written only through setViewModel and null until then.
   */
  @Bindable
  protected TrendBandChartViewModel mViewModel;

  protected FragmentTrendBandChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBarChartBinding viewBarChart, LayoutKChartBinding viewKChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBarChart = viewBarChart;
    // Registers each nested binding with this one right after storing it, so the child's rebinds
    // run through this binding's pass.
    setContainedBinding(this.viewBarChart);
    this.viewKChart = viewKChart;
    setContainedBinding(this.viewKChart);
  }

  /**
   * Left abstract so the concrete binding can record the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable TrendBandChartViewModel viewModel);

  @Nullable
  public TrendBandChartViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentTrendBandChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentTrendBandChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the chart layout and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentTrendBandChartBinding>inflateInternal(inflater, R.layout.fragment_trend_band_chart, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrendBandChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentTrendBandChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller places the returned root itself.
    return ViewDataBinding.<FragmentTrendBandChartBinding>inflateInternal(inflater, R.layout.fragment_trend_band_chart, null, false, component);
  }

  @NonNull
  public static FragmentTrendBandChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentTrendBandChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_trend_band_chart.
    return (FragmentTrendBandChartBinding)bind(component, view, R.layout.fragment_trend_band_chart);
  }
}
