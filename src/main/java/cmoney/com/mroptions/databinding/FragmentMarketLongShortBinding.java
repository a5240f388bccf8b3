/*
 * Typed data-binding holder for the market long/short layout, exposing its chart fragment
 * container, navigation view and quote view as final fields. The static inflate and bind overloads
 * all route into the ViewDataBinding base with this layout's resource ID, and the component-free
 * overloads pass the default DataBindingComponent. The concrete subclass created by that base
 * supplies the actual view lookups and rebinding logic.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.Navigation;
import cmoney.com.mroptions.view.stethoscope.SimpleQuote;

public abstract class FragmentMarketLongShortBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentChart;

  @NonNull
  public final Navigation navigation;

  @NonNull
  public final SimpleQuote simpleQuote;

  /**
   * Subclasses pass the views they have already located; localFieldCount tells the base how many
   * observable fields it must track for this layout.
   */
  protected FragmentMarketLongShortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentChart, Navigation navigation, SimpleQuote simpleQuote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentChart = fragmentChart;
    this.navigation = navigation;
    this.simpleQuote = simpleQuote;
  }

  @NonNull
  public static FragmentMarketLongShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that have not registered a custom
    // DataBindingComponent get the library default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketLongShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and, when attachToRoot is true, adds it to root before
    // building the binding, so root must be non-null in that case.
    return ViewDataBinding.<FragmentMarketLongShortBinding>inflateInternal(inflater, R.layout.fragment_market_long_short, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketLongShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketLongShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<FragmentMarketLongShortBinding>inflateInternal(inflater, R.layout.fragment_market_long_short, null, false, component);
  }

  @NonNull
  public static FragmentMarketLongShortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMarketLongShortBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding class for the given layout ID and builds it, so the cast
    // holds only when view really was inflated from this layout.
    return (FragmentMarketLongShortBinding)bind(component, view, R.layout.fragment_market_long_short);
  }
}
