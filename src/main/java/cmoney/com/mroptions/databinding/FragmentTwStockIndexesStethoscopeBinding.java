/*
 * Declares the binding type for the fragment_tw_stock_indexes_stethoscope layout. Three views are
 * exposed as final fields that a subclass constructor sets once, and static inflate and bind
 * methods create an instance. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads. Those hand the layout id to ViewDataBinding, which
 * inflates or binds the view and builds the matching implementation.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.TwStockIndexesTrendStateStethoscopeView;
import cmoney.com.mroptions.view.stethoscope.SimpleQuote;

public abstract class FragmentTwStockIndexesStethoscopeBinding extends ViewDataBinding {
  @NonNull
  public final SimpleQuote simpleQuote;

  @NonNull
  public final TwStockIndexesTrendStateStethoscopeView twStockIndexTrendState;

  @NonNull
  public final LinearLayout xmlContainerArrowDown;

  protected FragmentTwStockIndexesStethoscopeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleQuote simpleQuote,
      TwStockIndexesTrendStateStethoscopeView twStockIndexTrendState,
      LinearLayout xmlContainerArrowDown) {
    // The local field count tells the base class how many observable slots to track; the fields
    // below only store the views that the subclass located.
    super(_bindingComponent, _root, _localFieldCount);
    this.simpleQuote = simpleQuote;
    this.twStockIndexTrendState = twStockIndexTrendState;
    this.xmlContainerArrowDown = xmlContainerArrowDown;
  }

  @NonNull
  public static FragmentTwStockIndexesStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTwStockIndexesStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout and binds it, attaching the result to parent only when
    // attachToParent is true.
    return ViewDataBinding.<FragmentTwStockIndexesStethoscopeBinding>inflateInternal(inflater, R.layout.fragment_tw_stock_indexes_stethoscope, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentTwStockIndexesStethoscopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTwStockIndexesStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root is left for the caller to add to a view
    // hierarchy.
    return ViewDataBinding.<FragmentTwStockIndexesStethoscopeBinding>inflateInternal(inflater, R.layout.fragment_tw_stock_indexes_stethoscope, null, false, component);
  }

  @NonNull
  public static FragmentTwStockIndexesStethoscopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTwStockIndexesStethoscopeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; the layout id lets the library pick
    // the matching binding type.
    return (FragmentTwStockIndexesStethoscopeBinding)bind(component, view, R.layout.fragment_tw_stock_indexes_stethoscope);
  }
}
