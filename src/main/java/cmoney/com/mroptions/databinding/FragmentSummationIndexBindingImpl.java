/*
 * Concrete binding for the summation-index layout. It finds the child views by ID, hands them to
 * the base constructor and tags the root so the view maps back to this binding. The layout binds
 * no variables, so the dirty flag has a single bit. invalidateAll sets that bit to request a
 * rebind, and executeBindings only clears it.
 */
package cmoney.com.mroptions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privovio.mroptions.R;

public class FragmentSummationIndexBindingImpl extends FragmentSummationIndexBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so slots 1 to 5 line up with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.options_trend_state, 1);
        sViewsWithIds.put(cmoney.com.mroptions.R.id.line, 2);
        sViewsWithIds.put(cmoney.com.mroptions.R.id.line2, 3);
        sViewsWithIds.put(R.id.stock_trend_state, 4);
        sViewsWithIds.put(R.id.simple_quote, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSummationIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into 6 slots: the root plus the five views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSummationIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is tracked. The array order must match
        // the slots set in the static block; for example, slot 2 is line and slot 1 is
        // optionsTrendState.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (cmoney.com.mroptions.view.custom.OptionsTrendStateStethoscopeView) bindings[1]
            , (cmoney.com.mroptions.view.stethoscope.SimpleQuote) bindings[5]
            , (cmoney.com.mroptions.view.custom.TwStockIndexesTrendStateStethoscopeView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag left on the root view before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with just the single invalidation bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so every id is reported as accepted and then ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views; clearing the flags is all that marks the binding
            // as up to date.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
