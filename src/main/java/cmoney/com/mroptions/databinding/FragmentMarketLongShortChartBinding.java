/*
 * Typed data-binding holder for the market long/short chart layout, which embeds one
 * combined-chart layout and two bar-chart layouts as child bindings and carries a
 * MarketLongShortChartViewModel variable. The static inflate and bind overloads route into the
 * ViewDataBinding base with this layout's ID, defaulting the component when none is given. The
 * concrete subclass sets the view model, observes its LiveData and pushes values into the three
 * child bindings.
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
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortChartViewModel;

public abstract class FragmentMarketLongShortChartBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBarChartBinding viewBarChart1;

  @NonNull
  public final LayoutBarChartBinding viewBarChart2;

  @NonNull
  public final LayoutCombinedChartBinding viewKChart;

  @Bindable
  protected MarketLongShortChartViewModel mViewModel;

  protected FragmentMarketLongShortChartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBarChartBinding viewBarChart1,
      LayoutBarChartBinding viewBarChart2, LayoutCombinedChartBinding viewKChart) {
    // Each child is registered with setContainedBinding straight after assignment, so it is tied
    // to this parent binding and its changes can be forwarded upward.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBarChart1 = viewBarChart1;
    setContainedBinding(this.viewBarChart1);
    this.viewBarChart2 = viewBarChart2;
    setContainedBinding(this.viewBarChart2);
    this.viewKChart = viewKChart;
    setContainedBinding(this.viewKChart);
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind so that the child
   * charts pick up its values.
   */
  public abstract void setViewModel(@Nullable MarketLongShortChartViewModel viewModel);

  /**
   * Returns whatever was last set, or null before setViewModel is called; nothing here reads the
   * model's LiveData.
   */
  @Nullable
  public MarketLongShortChartViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMarketLongShortChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so custom binding adapters apply only if one has been
    // registered globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketLongShortChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and builds the binding; attachToRoot true adds the views to root, which
    // must then be non-null.
    return ViewDataBinding.<FragmentMarketLongShortChartBinding>inflateInternal(inflater, R.layout.fragment_market_long_short_chart, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketLongShortChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketLongShortChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentMarketLongShortChartBinding>inflateInternal(inflater, R.layout.fragment_market_long_short_chart, null, false, component);
  }

  @NonNull
  public static FragmentMarketLongShortChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMarketLongShortChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class from the layout ID, so view must have been inflated
    // from this chart layout for the cast to succeed.
    return (FragmentMarketLongShortChartBinding)bind(component, view, R.layout.fragment_market_long_short_chart);
  }
}
