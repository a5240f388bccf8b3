/*
 * Maps the views of layout_combined_chart into numbered slots and writes the five variables into
 * its four texts through BindingAdapterKt helpers. A setter stores its field, raises one bit of
 * mDirtyFlags under the object lock, notifies its property id and requests a rebind.
 * executeBindings later takes and clears the bits and updates only the texts whose mask matches.
 * invalidateAll sets 0x20, which every mask includes, and the constructor calls it so the first
 * pass writes all four texts.
 */
package cmoney.com.mroptions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

/**
 * Applies the five variables to the texts. Each variable owns one dirty bit, and 0x20 stands for a
 * full rebind.
 */
public class LayoutCombinedChartBindingImpl extends LayoutCombinedChartBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are the bound texts; the views with ids only take slots 5 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_select_line, 5);
        sViewsWithIds.put(R.id.chart_candle, 6);
        sViewsWithIds.put(R.id.fl_loading, 7);
        sViewsWithIds.put(R.id.ll_ma, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCombinedChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: indices 0 to 4 hold the root and the views with expressions, and 5 to 8 the
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCombinedChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched. The texts follow the
        // base-constructor order, so tvFiveMa is slot 2, tvKChartInfo 1, tvSixtyMa 4 and
        // tvTwentyMa 3.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (com.github.mikephil.charting.charts.CombinedChart) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root and the four bound texts carried binding tags, so only they are cleared.
        this.mboundView0.setTag(null);
        this.tvFiveMa.setTag(null);
        this.tvKChartInfo.setTag(null);
        this.tvSixtyMa.setTag(null);
        this.tvTwentyMa.setTag(null);
        // setRootTag stores this binding on root, so a later getBinding or bind on that view finds
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and the constructor sets it to 0x20, so a new binding
            // reports pending bindings until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are those of BR: 5 fiveMACurrentValue, 6 ohlcvEntry, 7 page,
        // 8 sixtyMACurrentValue, 10 twentyMACurrentValue.
        if (5 == variableId) {
            setFiveMACurrentValue((java.lang.Float) variable);
        }
        else if (6 == variableId) {
            setOhlcvEntry((cmoney.com.mroptions.chart.model.OHLCVEntry) variable);
        }
        else if (7 == variableId) {
            setPage((cmoney.com.mroptions.utils.Constant.PageIncludeKChart) variable);
        }
        else if (8 == variableId) {
            setSixtyMACurrentValue((java.lang.Float) variable);
        }
        else if (10 == variableId) {
            setTwentyMACurrentValue((java.lang.Float) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFiveMACurrentValue(@Nullable java.lang.Float FiveMACurrentValue) {
        this.mFiveMACurrentValue = FiveMACurrentValue;
        synchronized(this) {
            // 0x1 is fiveMACurrentValue's bit; it reaches executeBindings only through the 0x21
            // mask.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks added with addOnPropertyChangedCallback that property 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOhlcvEntry(@Nullable cmoney.com.mroptions.chart.model.OHLCVEntry OhlcvEntry) {
        this.mOhlcvEntry = OhlcvEntry;
        synchronized(this) {
            // ohlcvEntry and page (0x4) share one text, so raising either bit refreshes
            // tvKChartInfo with both current values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPage(@Nullable cmoney.com.mroptions.utils.Constant.PageIncludeKChart Page) {
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSixtyMACurrentValue(@Nullable java.lang.Float SixtyMACurrentValue) {
        this.mSixtyMACurrentValue = SixtyMACurrentValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTwentyMACurrentValue(@Nullable java.lang.Float TwentyMACurrentValue) {
        this.mTwentyMACurrentValue = TwentyMACurrentValue;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared, so a setter that races this pass either
        // has its value picked up here or raises a bit for the next pass.
        java.lang.Float fiveMACurrentValue = mFiveMACurrentValue;
        cmoney.com.mroptions.chart.model.OHLCVEntry ohlcvEntry = mOhlcvEntry;
        cmoney.com.mroptions.utils.Constant.PageIncludeKChart page = mPage;
        java.lang.Float sixtyMACurrentValue = mSixtyMACurrentValue;
        java.lang.Float twentyMACurrentValue = mTwentyMACurrentValue;

        // safeUnbox turns a missing average into 0f.
        if ((dirtyFlags & 0x21L) != 0) {

            // 0x21 matches fiveMACurrentValue (0x1) or a full rebind (0x20).
            cmoney.com.mroptions.utils.BindingAdapterKt.setMAView(this.tvFiveMa, androidx.databinding.ViewDataBinding.safeUnbox(fiveMACurrentValue));
        }
        // The text depends on both the entry (0x2) and the page (0x4).
        if ((dirtyFlags & 0x26L) != 0) {

            // Setting only page gives 0x4, which matches 0x26, so the text is rebuilt with the
            // unchanged entry and the new page.
            cmoney.com.mroptions.utils.BindingAdapterKt.setOHLCVEntry(this.tvKChartInfo, ohlcvEntry, page);
        }
        // Setting only sixtyMACurrentValue leaves 0x8, which matches 0x28 but not 0x21, 0x26 or
        // 0x30, so only tvSixtyMa is rewritten.
        if ((dirtyFlags & 0x28L) != 0) {

            cmoney.com.mroptions.utils.BindingAdapterKt.setMAView(this.tvSixtyMa, androidx.databinding.ViewDataBinding.safeUnbox(sixtyMACurrentValue));
        }
        // 0x30 is twentyMACurrentValue (0x10) or a full rebind (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

            cmoney.com.mroptions.utils.BindingAdapterKt.setMAView(this.tvTwentyMa, androidx.databinding.ViewDataBinding.safeUnbox(twentyMACurrentValue));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fiveMACurrentValue
        flag 1 (0x2L): ohlcvEntry
        flag 2 (0x4L): page
        flag 3 (0x8L): sixtyMACurrentValue
        flag 4 (0x10L): twentyMACurrentValue
        flag 5 (0x20L): null
    flag mapping end*/
}
