/*
 * Maps layout_k_chart's views into five slots and writes ohlcvEntry into tvKChartInfo.
 * setOhlcvEntry stores the entry, raises bit 0x1 under the lock, notifies property 6 and requests
 * a rebind. executeBindings takes and clears the flags and calls setOHLCVEntry with a null page
 * when 0x1 or the full-rebind bit 0x2 is set.
 */
package cmoney.com.mroptions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

/**
 * Writes ohlcvEntry into tv_k_chart_info. Flag 0x1 is ohlcvEntry and 0x2 stands for a full rebind.
 */
public class LayoutKChartBindingImpl extends LayoutKChartBinding  {

    /**
     * Null because no layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the bound text; the views with ids only take slots 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_select_line, 2);
        sViewsWithIds.put(R.id.chart_candle, 3);
        sViewsWithIds.put(R.id.fl_loading, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutKChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: 0 and 1 are the tagged root and bound text, and 2 to 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutKChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, so onFieldChange never has
        // work.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (com.github.mikephil.charting.charts.CandleStickChart) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the bound text carried binding tags.
        this.tvKChartInfo.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass writes the text even if no entry has been set, in which case
        // null is passed on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the field starts as
            // all ones and then becomes 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is BR.ohlcvEntry.
        if (6 == variableId) {
            setOhlcvEntry((cmoney.com.mroptions.chart.model.OHLCVEntry) variable);
        }
        else {
            // Only id 6 is known; any other id returns false without touching the entry.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOhlcvEntry(@Nullable cmoney.com.mroptions.chart.model.OHLCVEntry OhlcvEntry) {
        this.mOhlcvEntry = OhlcvEntry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means an entry set during this pass raises 0x1 again for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a concurrent setter either has its entry picked up
        // here or triggers another pass.
        cmoney.com.mroptions.chart.model.OHLCVEntry ohlcvEntry = mOhlcvEntry;

        // This layout has no page, so the text never carries a date.
        if ((dirtyFlags & 0x3L) != 0) {

            cmoney.com.mroptions.utils.BindingAdapterKt.setOHLCVEntry(this.tvKChartInfo, ohlcvEntry, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ohlcvEntry
        flag 1 (0x2L): null
    flag mapping end*/
}
