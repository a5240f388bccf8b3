/*
 * Implements the stethoscope fragment binding for a layout with no variables or observed values:
 * it only locates its views and keeps a one-bit dirty flag. mapBindings fills four slots using the
 * id table, the constructor passes slots 1 to 3 to the base fields, and each bind pass just clears
 * the flag.
 */
package cmoney.com.mroptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

public class FragmentTwStockIndexesStethoscopeBindingImpl extends FragmentTwStockIndexesStethoscopeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id is mapped to its slot in the bindings array; slot 0 is kept for the root
        // NestedScrollView.
        sViewsWithIds.put(R.id.tw_stock_index_trend_state, 1);
        sViewsWithIds.put(R.id.xml_container_arrow_down, 2);
        sViewsWithIds.put(com.privovio.mroptions.R.id.simple_quote, 3);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentTwStockIndexesStethoscopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTwStockIndexesStethoscopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is zero because nothing is observed, which is why onFieldChange
        // has no slot to handle and returns false.
        super(bindingComponent, root, 0
            , (cmoney.com.mroptions.view.stethoscope.SimpleQuote) bindings[3]
            , (cmoney.com.mroptions.view.custom.TwStockIndexesTrendStateStethoscopeView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; hasPendingBindings reports it until executeBindings clears
                // it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to push into views, so a bind pass consists only of clearing the
        // flag under the lock.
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
