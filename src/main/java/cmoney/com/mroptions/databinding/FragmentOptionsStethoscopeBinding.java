/*
 * Declares the data-binding holder for fragment_options_stethoscope, with final references to five
 * views passed in by a subclass constructor. Every inflate and bind overload funnels into
 * ViewDataBinding's inflateInternal or bind with this layout id. They use DataBindingUtil's
 * default component unless one is supplied.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.OptionsTrendStateStethoscopeView;
import cmoney.com.mroptions.view.custom.SwitchCompatEx;
import cmoney.com.mroptions.view.stethoscope.SimpleQuote;

public abstract class FragmentOptionsStethoscopeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout llEnergyInfo;

  @NonNull
  public final OptionsTrendStateStethoscopeView optionsTrendState;

  @NonNull
  public final SimpleQuote simpleQuote;

  @NonNull
  public final SwitchCompatEx swTradingBoard;

  @NonNull
  public final LinearLayout xmlContainerArrowDown;

  /**
   * Protected because the class is abstract; the first three arguments go unchanged to
   * ViewDataBinding, and the views are stored exactly as given, with no lookup or check here.
   */
  protected FragmentOptionsStethoscopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout llEnergyInfo, OptionsTrendStateStethoscopeView optionsTrendState,
      SimpleQuote simpleQuote, SwitchCompatEx swTradingBoard, LinearLayout xmlContainerArrowDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEnergyInfo = llEnergyInfo;
    this.optionsTrendState = optionsTrendState;
    this.simpleQuote = simpleQuote;
    this.swTradingBoard = swTradingBoard;
    this.xmlContainerArrowDown = xmlContainerArrowDown;
  }

  @NonNull
  public static FragmentOptionsStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToParent flag is handed straight to inflateInternal, instead of being handled here
    // with a separate addView as the plain view-binding classes do.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The supplied component replaces the default one; the generic type argument types the result
    // as this class.
    return ViewDataBinding.<FragmentOptionsStethoscopeBinding>inflateInternal(inflater, R.layout.fragment_options_stethoscope, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentOptionsStethoscopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsStethoscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return ViewDataBinding.<FragmentOptionsStethoscopeBinding>inflateInternal(inflater, R.layout.fragment_options_stethoscope, null, false, component);
  }

  @NonNull
  public static FragmentOptionsStethoscopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptionsStethoscopeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, hence the cast; it succeeds only if
    // the binding created for this view and layout id is of this class.
    return (FragmentOptionsStethoscopeBinding)bind(component, view, R.layout.fragment_options_stethoscope);
  }
}
