/*
 * Drives the line chart layout from four values: a title, a current value coloured against a base
 * value, and the chart's height. Setters record the new value and a dirty bit, then request a
 * rebind. executeBindings copies and clears the bits under the lock and calls only the binding
 * adapters whose inputs changed. The constructor maps six view slots, clears their tags, ties the
 * binding to the root and forces a full first pass.
 */
package cmoney.com.mroptions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

public class LayoutLineChartBindingImpl extends LayoutLineChartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The switch button and loading frame are found by id into slots 4 and 5. No value is
        // bound to them, so they are only exposed as fields.
        sViewsWithIds.put(R.id.bt_switch_data_source, 4);
        sViewsWithIds.put(R.id.fl_loading, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutLineChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutLineChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: button from slot 4, chart from slot
        // 3, frame from slot 5, title from slot 1 and value text from slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.github.mikephil.charting.charts.CombinedChart) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.chartLine.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChartTitle.setTag(null);
        this.tvChartValue.setTag(null);
        // Stores this binding on root, so bind on that view later returns it instead of mapping
        // again.
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x10, the bit that every update check in
        // executeBindings accepts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x10 alone makes every view
                // update on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or invalidateAll, counts as pending until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variableId returns false so the caller can tell that nothing was set. A value
        // of the wrong type throws ClassCastException from the cast.
        if (4 == variableId) {
            setChartTitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setChartCurrentValue((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setChartBaseValue((java.lang.Float) variable);
        }
        else if (3 == variableId) {
            setChartHeight((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChartTitle(@Nullable java.lang.String ChartTitle) {
        this.mChartTitle = ChartTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This property id is the one setVariable maps to setChartTitle. Listeners receive it
        // before the views are redrawn.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setChartCurrentValue(@Nullable java.lang.String ChartCurrentValue) {
        this.mChartCurrentValue = ChartCurrentValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setChartBaseValue(@Nullable java.lang.Float ChartBaseValue) {
        this.mChartBaseValue = ChartBaseValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setChartHeight(@Nullable java.lang.Float ChartHeight) {
        this.mChartHeight = ChartHeight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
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
            // Copies and zeroes the flags in one locked step, so a concurrent setter's bit lands
            // after the reset and triggers its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields after taking the flags, so this pass uses values at least as new as the
        // bits it handles.
        java.lang.String chartTitle = mChartTitle;
        java.lang.String chartCurrentValue = mChartCurrentValue;
        java.lang.Float chartBaseValue = mChartBaseValue;
        java.lang.Float chartHeight = mChartHeight;

        float chartHeightForLayoutHeight = 0;
        // 0x18 is chartHeight or full refresh. For example, setChartHeight(null) sets 0x8, and
        // safeUnbox yields 0f for the layout height.
        if ((dirtyFlags & 0x18L) != 0) {

                // read safeUnbox(chartHeight)
                chartHeightForLayoutHeight = androidx.databinding.ViewDataBinding.safeUnbox(chartHeight);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            cmoney.com.mroptions.utils.BindingAdapterKt.setLayoutHeight(this.chartLine, chartHeightForLayoutHeight);
        }
        // 0x11 is chartTitle or full refresh, so the title changes only through setChartTitle or
        // invalidateAll.
        if ((dirtyFlags & 0x11L) != 0) {

            cmoney.com.mroptions.utils.BindingAdapterKt.setTextIfNotNull(this.tvChartTitle, chartTitle);
        }
        // 0x16 covers both inputs of setTextAndColor: changing either the current value or the
        // base value redraws the value text with both.
        if ((dirtyFlags & 0x16L) != 0) {

            cmoney.com.mroptions.utils.BindingAdapterKt.setTextAndColor(this.tvChartValue, chartCurrentValue, chartBaseValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chartTitle
        flag 1 (0x2L): chartCurrentValue
        flag 2 (0x4L): chartBaseValue
        flag 3 (0x8L): chartHeight
        flag 4 (0x10L): null
    flag mapping end*/
}
