/*
 * Abstract base binding for the summation-index chart layout. It nests a K-chart layout as a child
 * binding and holds a bindable SummationIndexChartViewModel. Callers set the model through the
 * abstract setViewModel, whose implementation marks state dirty and schedules a rebind;
 * getViewModel just returns the stored field. The inflate and bind overloads resolve the
 * fragment_summation_index_chart layout through ViewDataBinding, using DataBindingUtil's default
 * component when none is given.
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
import cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexChartViewModel;

public abstract class FragmentSummationIndexChartBinding extends ViewDataBinding {
  @NonNull
  public final LayoutKChartBinding viewKChart;

  /**
   * Written only through setViewModel and may be null; the concrete executeBindings treats a null
   * model as having no candle value.
   */
  @Bindable
  protected SummationIndexChartViewModel mViewModel;

  protected FragmentSummationIndexChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutKChartBinding viewKChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewKChart = viewKChart;
    // Registers the nested K-chart binding with this one so that its rebinds run as part of this
    // binding's pass.
    setContainedBinding(this.viewKChart);
  }

  public abstract void setViewModel(@Nullable SummationIndexChartViewModel viewModel);

  @Nullable
  public SummationIndexChartViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentSummationIndexChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSummationIndexChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the chart layout and attaches it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentSummationIndexChartBinding>inflateInternal(inflater, R.layout.fragment_summation_index_chart, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSummationIndexChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSummationIndexChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must place the returned root itself.
    return ViewDataBinding.<FragmentSummationIndexChartBinding>inflateInternal(inflater, R.layout.fragment_summation_index_chart, null, false, component);
  }

  @NonNull
  public static FragmentSummationIndexChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSummationIndexChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_summation_index_chart.
    return (FragmentSummationIndexChartBinding)bind(component, view, R.layout.fragment_summation_index_chart);
  }
}
