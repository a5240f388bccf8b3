/*
 * Abstract base binding for the trend-band fragment layout. It exposes the root LinearLayout, the
 * Navigation view and the quote view as fields. Each inflate and bind overload resolves the
 * fragment_trend_band layout through ViewDataBinding, which produces the concrete binding that
 * fills these fields. Overloads without a component argument use DataBindingUtil's default
 * component, and the Object-typed ones are deprecated.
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
import cmoney.com.mroptions.view.custom.Navigation;
import cmoney.com.mroptions.view.stethoscope.SimpleQuote;

public abstract class FragmentTrendBandBinding extends ViewDataBinding {
  /**
   * llRoot is the layout's root view itself, passed in from slot 0 of the concrete binding's
   * array.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final Navigation navigation;

  @NonNull
  public final SimpleQuote simpleQuote;

  protected FragmentTrendBandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRoot, Navigation navigation, SimpleQuote simpleQuote) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks; the
    // concrete trend-band binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoot = llRoot;
    this.navigation = navigation;
    this.simpleQuote = simpleQuote;
  }

  @NonNull
  public static FragmentTrendBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentTrendBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_trend_band and attaches it to root only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentTrendBandBinding>inflateInternal(inflater, R.layout.fragment_trend_band, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrendBandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentTrendBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the root view.
    return ViewDataBinding.<FragmentTrendBandBinding>inflateInternal(inflater, R.layout.fragment_trend_band, null, false, component);
  }

  @NonNull
  public static FragmentTrendBandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentTrendBandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_trend_band.
    return (FragmentTrendBandBinding)bind(component, view, R.layout.fragment_trend_band);
  }
}
