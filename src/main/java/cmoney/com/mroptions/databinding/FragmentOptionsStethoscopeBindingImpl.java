/*
 * Binds the options stethoscope screen's layout to its views. The root is a NestedScrollView, and
 * five child views found by id are handed to the superclass fields. No variable or observed field
 * is bound, so a rebind only clears the dirty flag. invalidateAll() marks the binding dirty and
 * asks for a rebind, and executeBindings() resets the flag.
 */
package cmoney.com.mroptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

public class FragmentOptionsStethoscopeBindingImpl extends FragmentOptionsStethoscopeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Five ids map to slots 1 to 5, and slot 0 is the root
        // NestedScrollView.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.simple_quote, 1);
        sViewsWithIds.put(R.id.sw_trading_board, 2);
        sViewsWithIds.put(R.id.xml_container_arrow_down, 3);
        sViewsWithIds.put(R.id.ll_energy_info, 4);
        sViewsWithIds.put(R.id.options_trend_state, 5);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentOptionsStethoscopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 6 must cover the highest slot in sViewsWithIds plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentOptionsStethoscopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not in slot order: slot 4
        // (ll_energy_info, as a ConstraintLayout) comes first and slot 3 (as a LinearLayout) comes
        // last. The 0 is the count of observed local fields, which fits onFieldChange answering
        // false for every change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (cmoney.com.mroptions.view.custom.OptionsTrendStateStethoscopeView) bindings[5]
            , (cmoney.com.mroptions.view.stethoscope.SimpleQuote) bindings[1]
            , (cmoney.com.mroptions.view.custom.SwitchCompatEx) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared here, and setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, so it is assigned, not OR-ed in. The flag starts as
                // all ones, and this line narrows it to the one bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings() has run once after the
            // latest invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and nothing is stored, because this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression feeds the views, so a rebind only resets the flag, which makes
        // hasPendingBindings() false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
