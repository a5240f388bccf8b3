/*
 * Declares the binding type for the fragment_tw_stock_indexes_stethoscope_chart layout, which
 * holds a candlestick chart, five line charts and a sub-chart container, plus a view model
 * variable. The constructor stores each included chart binding and links it to this one, and a
 * subclass implements setViewModel. Static inflate and bind methods build an instance from the
 * layout id, using DataBindingUtil's default component unless a component is given.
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
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartViewModel;

public abstract class FragmentTwStockIndexesStethoscopeChartBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSubChart;

  /**
   * Backs getViewModel and starts out null.
   */
  @Bindable
  protected TwStockIndexesStethoscopeChartViewModel mViewModel;

  @NonNull
  public final LayoutLineChartBinding viewChart1;

  @NonNull
  public final LayoutLineChartBinding viewChart2;

  @NonNull
  public final LayoutLineChartBinding viewChart3;

  @NonNull
  public final LayoutLineChartBinding viewChart4;

  @NonNull
  public final LayoutLineChartBinding viewChart5;

  @NonNull
  public final LayoutKChartBinding viewKChart;

  protected FragmentTwStockIndexesStethoscopeChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSubChart, LayoutLineChartBinding viewChart1,
      LayoutLineChartBinding viewChart2, LayoutLineChartBinding viewChart3,
      LayoutLineChartBinding viewChart4, LayoutLineChartBinding viewChart5,
      LayoutKChartBinding viewKChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSubChart = llSubChart;
    this.viewChart1 = viewChart1;
    // setContainedBinding makes each included chart binding a child of this one, so the child's
    // rebind requests go through this binding; each include is linked right after it is stored.
    setContainedBinding(this.viewChart1);
    this.viewChart2 = viewChart2;
    setContainedBinding(this.viewChart2);
    this.viewChart3 = viewChart3;
    setContainedBinding(this.viewChart3);
    this.viewChart4 = viewChart4;
    setContainedBinding(this.viewChart4);
    this.viewChart5 = viewChart5;
    setContainedBinding(this.viewChart5);
    this.viewKChart = viewKChart;
    setContainedBinding(this.viewKChart);
  }

  public abstract void setViewModel(@Nullable TwStockIndexesStethoscopeChartViewModel viewModel);

  @Nullable
  public TwStockIndexesStethoscopeChartViewModel getViewModel() {
    // Returns null when no view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentTwStockIndexesStethoscopeChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTwStockIndexesStethoscopeChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates this layout, attaching it to parent only when attachToParent is
    // true, and returns the binding type registered for the layout.
    return ViewDataBinding.<FragmentTwStockIndexesStethoscopeChartBinding>inflateInternal(inflater, R.layout.fragment_tw_stock_indexes_stethoscope_chart, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentTwStockIndexesStethoscopeChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTwStockIndexesStethoscopeChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // This is the same call with no parent, so the returned root is not attached to any view.
    return ViewDataBinding.<FragmentTwStockIndexesStethoscopeChartBinding>inflateInternal(inflater, R.layout.fragment_tw_stock_indexes_stethoscope_chart, null, false, component);
  }

  @NonNull
  public static FragmentTwStockIndexesStethoscopeChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTwStockIndexesStethoscopeChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because both the cast and the layout id rely on it.
    return (FragmentTwStockIndexesStethoscopeChartBinding)bind(component, view, R.layout.fragment_tw_stock_indexes_stethoscope_chart);
  }
}
