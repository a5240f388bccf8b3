/*
 * Declares the data-binding contract for layout_bar_chart: five view references plus four bindable
 * chart values (title, current value, base value and height). The setters are abstract, so a
 * concrete subclass implements them by storing the value and scheduling a rebind. The getters
 * return the stored fields directly. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or in the base bind with this layout's id. The two-argument and
 * three-argument overloads that take no component fill in DataBindingUtil's default component.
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

import com.github.mikephil.charting.charts.BarChart;

public abstract class LayoutBarChartBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btSwitchDataSource;

  @NonNull
  public final BarChart chartBar;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvChartValue;

  /**
   * Base value handed to the value text view together with the current value; a setter stores it
   * here and the getter returns it unchanged.
   */
  @Bindable
  protected Float mChartBaseValue;

  @Bindable
  protected String mChartCurrentValue;

  @Bindable
  protected Float mChartHeight;

  @Bindable
  protected String mChartTitle;

  protected LayoutBarChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btSwitchDataSource, BarChart chartBar, FrameLayout flLoading,
      TextView tvChartTitle, TextView tvChartValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSwitchDataSource = btSwitchDataSource;
    this.chartBar = chartBar;
    this.flLoading = flLoading;
    this.tvChartTitle = tvChartTitle;
    this.tvChartValue = tvChartValue;
  }

  /**
   * Each abstract setter is expected to store its value in the matching m field, because the
   * getters read only those fields.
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
   * Uses the default binding component. Setting attachToRoot to true adds the inflated layout to
   * root.
   */
  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library inflates the layout and creates the concrete binding for this
    // layout id; the cast comes from the type parameter.
    return ViewDataBinding.<LayoutBarChartBinding>inflateInternal(inflater, R.layout.layout_bar_chart, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root receives no layout parameters from a
    // container.
    return ViewDataBinding.<LayoutBarChartBinding>inflateInternal(inflater, R.layout.layout_bar_chart, null, false, component);
  }

  /**
   * Binds a view that was already inflated from layout_bar_chart, using the default component.
   */
  public static LayoutBarChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBarChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind matches the view against this layout id and returns the matching binding,
    // which is cast to this type.
    return (LayoutBarChartBinding)bind(component, view, R.layout.layout_bar_chart);
  }
}
