/*
 * Abstract data-binding base for the summation-index fragment layout. It exposes two divider
 * views, the options and stock trend-state views and the quote view as fields. Each static inflate
 * and bind overload funnels into ViewDataBinding.inflateInternal or bind with the
 * fragment_summation_index layout ID, which produces the concrete binding that fills these fields.
 * Overloads without a component argument pass DataBindingUtil's default component; the
 * Object-typed component overloads are deprecated.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.OptionsTrendStateStethoscopeView;
import cmoney.com.mroptions.view.custom.TwStockIndexesTrendStateStethoscopeView;
import cmoney.com.mroptions.view.stethoscope.SimpleQuote;

public abstract class FragmentSummationIndexBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final OptionsTrendStateStethoscopeView optionsTrendState;

  @NonNull
  public final SimpleQuote simpleQuote;

  @NonNull
  public final TwStockIndexesTrendStateStethoscopeView stockTrendState;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable fields it will track.
   */
  protected FragmentSummationIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, View line2, OptionsTrendStateStethoscopeView optionsTrendState,
      SimpleQuote simpleQuote, TwStockIndexesTrendStateStethoscopeView stockTrendState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.line2 = line2;
    this.optionsTrendState = optionsTrendState;
    this.simpleQuote = simpleQuote;
    this.stockTrendState = stockTrendState;
  }

  @NonNull
  public static FragmentSummationIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever has been registered globally with DataBindingUtil, and it
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSummationIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentSummationIndexBinding>inflateInternal(inflater, R.layout.fragment_summation_index, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSummationIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSummationIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root view
    // later.
    return ViewDataBinding.<FragmentSummationIndexBinding>inflateInternal(inflater, R.layout.fragment_summation_index, null, false, component);
  }

  @NonNull
  public static FragmentSummationIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSummationIndexBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_summation_index; the layout ID tells
    // the framework which binding to build.
    return (FragmentSummationIndexBinding)bind(component, view, R.layout.fragment_summation_index);
  }
}
