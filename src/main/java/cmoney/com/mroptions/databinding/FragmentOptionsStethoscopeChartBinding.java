/*
 * Gives typed access to the sub-chart container, the seven included chart bindings and the
 * bindable view model of fragment_options_stethoscope_chart. Callers get an instance from inflate
 * or bind, which pass the layout id to ViewDataBinding and cast what it builds. The protected
 * constructor receives views that the concrete subclass has already looked up. Each included
 * binding is registered as contained right after it is stored, so this binding drives its rebinds.
 * Storing the view model and scheduling its rebind are left to the subclass's setViewModel.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeChartViewModel;

/**
 * Base binding for fragment_options_stethoscope_chart: the K chart, the trend and transaction
 * statistic charts and the four energy charts, all fed from an OptionsStethoscopeChartViewModel.
 */
public abstract class FragmentOptionsStethoscopeChartBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSubChart;

  /**
   * viewChart1 to viewChart4 share one binding type, so they differ only by which include in the
   * layout each was built from.
   */
  @NonNull
  public final LayoutLineChartBinding viewChart1;

  @NonNull
  public final LayoutLineChartBinding viewChart2;

  @NonNull
  public final LayoutLineChartBinding viewChart3;

  @NonNull
  public final LayoutLineChartBinding viewChart4;

  @NonNull
  public final LayoutCombineChartTrendBinding viewChartTransactionTypeStatistic;

  @NonNull
  public final LayoutCombineChartTrendBinding viewChartTrend;

  @NonNull
  public final LayoutKChartBinding viewKChart;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel.
   */
  @Bindable
  protected OptionsStethoscopeChartViewModel mViewModel;

  protected FragmentOptionsStethoscopeChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSubChart, LayoutLineChartBinding viewChart1,
      LayoutLineChartBinding viewChart2, LayoutLineChartBinding viewChart3,
      LayoutLineChartBinding viewChart4, LayoutCombineChartTrendBinding viewChartTransactionTypeStatistic,
      LayoutCombineChartTrendBinding viewChartTrend, LayoutKChartBinding viewKChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSubChart = llSubChart;
    this.viewChart1 = viewChart1;
    // Registering the included binding makes this binding its container, so its rebind requests go
    // through this one and it executes along with this binding's pending bindings.
    setContainedBinding(this.viewChart1);
    this.viewChart2 = viewChart2;
    setContainedBinding(this.viewChart2);
    this.viewChart3 = viewChart3;
    setContainedBinding(this.viewChart3);
    this.viewChart4 = viewChart4;
    setContainedBinding(this.viewChart4);
    this.viewChartTransactionTypeStatistic = viewChartTransactionTypeStatistic;
    setContainedBinding(this.viewChartTransactionTypeStatistic);
    this.viewChartTrend = viewChartTrend;
    setContainedBinding(this.viewChartTrend);
    this.viewKChart = viewKChart;
    setContainedBinding(this.viewKChart);
  }

  /**
   * The generated subclass stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable OptionsStethoscopeChartViewModel viewModel);

  @Nullable
  public OptionsStethoscopeChartViewModel getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentOptionsStethoscopeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsStethoscopeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for this layout id; with
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentOptionsStethoscopeChartBinding>inflateInternal(inflater, R.layout.fragment_options_stethoscope_chart, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOptionsStethoscopeChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsStethoscopeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view gets no parent layout parameters and stays detached.
    return ViewDataBinding.<FragmentOptionsStethoscopeChartBinding>inflateInternal(inflater, R.layout.fragment_options_stethoscope_chart, null, false, component);
  }

  public static FragmentOptionsStethoscopeChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptionsStethoscopeChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an already inflated fragment_options_stethoscope_chart.
    return (FragmentOptionsStethoscopeChartBinding)bind(component, view, R.layout.fragment_options_stethoscope_chart);
  }
}
