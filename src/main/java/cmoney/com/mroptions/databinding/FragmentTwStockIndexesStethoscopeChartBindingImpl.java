/*
 * Binds a stock-index chart fragment's layout to its view model: a column of one K-line chart
 * include and five line-chart includes whose titles, current values, shared base value and candle
 * entry come from LiveData fields of the view model. Changes arrive through onFieldChange, which
 * maps each observed LiveData or child binding to one bit of mDirtyFlags. executeBindings later
 * snapshots and clears those bits, reads only the LiveData whose bits are set, re-registers
 * observers, pushes the values into the child bindings and finally flushes each child.
 * invalidateAll and setViewModel set the broad bits 19 and 18, which every per-field mask
 * includes, so they force a full re-read.
 */
package cmoney.com.mroptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmoney.com.mroptions.R;

/**
 * Holds the binding logic for the fields declared by the parent binding class; mViewModel,
 * llSubChart and the six viewChart fields are inherited from it.
 */
public class FragmentTwStockIndexesStethoscopeChartBindingImpl extends FragmentTwStockIndexesStethoscopeChartBinding {

    /**
     * Include table for mapBindings: tells it which slots of the bindings array are filled by
     * inflating included layouts rather than by plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings looks up no extra views by id; every slot is the root container or an
     * include from sIncludes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: slot 0 is the root container and slots 1 to 6 are the included chart
        // layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The three arrays are parallel and keyed to container slot 0: slot 1 gets layout_k_chart
        // and slots 2 to 6 get layout_line_chart. The private constructor casts bindings[1] to the
        // K-chart binding and bindings[2..6] to line-chart bindings, so reordering here breaks
        // those casts.
        sIncludes.setIncludes(0, 
            new String[] {"layout_k_chart", "layout_line_chart", "layout_line_chart", "layout_line_chart", "layout_line_chart", "layout_line_chart"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.layout_k_chart,
                R.layout.layout_line_chart,
                R.layout.layout_line_chart,
                R.layout.layout_line_chart,
                R.layout.layout_line_chart,
                R.layout.layout_line_chart});
        sViewsWithIds = null;
    }

    /**
     * Bit set of pending work; the flag mapping at the end of the class names each bit. Starts at
     * -1L (all bits) but the constructor's invalidateAll replaces it with just bit 19. Every read
     * and write happens under the lock on this.
     */
    private long mDirtyFlags = -1L;
    /**
     * Public entry point: maps the root view into the 7-slot array, then hands it to the private
     * constructor.
     */
    public FragmentTwStockIndexesStethoscopeChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 18 passed to super is the number of observable local field ids, 0 to 17, which matches
     * the cases of onFieldChange and the ids given to updateLiveDataRegistration.
     */
    private FragmentTwStockIndexesStethoscopeChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
            , (android.widget.LinearLayout) bindings[0]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[2]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[3]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[4]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[5]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[6]
            , (cmoney.com.mroptions.databinding.LayoutKChartBinding) bindings[1]
            );
        // Clears the tag on the container and then ties the root view to this binding, so the
        // views no longer carry layout tags once bound.
        this.llSubChart.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets chart heights and reads every
        // view model field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any other pending bits; this is enough because
                // every mask tested in executeBindings contains bit 19 (0x80000), so one bit makes
                // every block run.
                mDirtyFlags = 0x80000L;
        }
        // Children are invalidated too, so their own full binding pass runs when executeBindingsOn
        // reaches them.
        viewKChart.invalidateAll();
        viewChart1.invalidateAll();
        viewChart2.invalidateAll();
        viewChart3.invalidateAll();
        viewChart4.invalidateAll();
        viewChart5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own pending bits are checked under the lock first; after that any child with pending
        // work also counts, so the method is true until this binding and all six includes are
        // flushed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewKChart.hasPendingBindings()) {
            return true;
        }
        if (viewChart1.hasPendingBindings()) {
            return true;
        }
        if (viewChart2.hasPendingBindings()) {
            return true;
        }
        if (viewChart3.hasPendingBindings()) {
            return true;
        }
        if (viewChart4.hasPendingBindings()) {
            return true;
        }
        if (viewChart5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the "viewModel" variable
        if (11 == variableId) {
            setViewModel((cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartViewModel) variable);
        }
        else {
            // Any id other than 11 is not a variable of this layout; returning false lets the
            // caller see that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartViewModel ViewModel) {
        // Only bit 18 is added, not a full invalidate: each LiveData mask includes 0x40000, so the
        // next pass re-reads every field from the new model but does not reset chart heights,
        // whose mask is 0x80000 alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Notifies observers of this binding that variable 11 changed, then schedules the rebind
        // that applies it.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all six includes, so LiveData observed by the children follows
        // the same lifecycle as this binding's own observers.
        super.setLifecycleOwner(lifecycleOwner);
        viewKChart.setLifecycleOwner(lifecycleOwner);
        viewChart1.setLifecycleOwner(lifecycleOwner);
        viewChart2.setLifecycleOwner(lifecycleOwner);
        viewChart3.setLifecycleOwner(lifecycleOwner);
        viewChart4.setLifecycleOwner(lifecycleOwner);
        viewChart5.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each case sets bit 1
        // << localFieldId; for example slot 14 is chart2Value and sets 0x4000. The slots are not
        // in chart order (1 is chart3Title, 2 is chart2Title), so the flag mapping, these cases
        // and the registration calls must change together.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChart1Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelChart3Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelChart2Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelChart4Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewChart4((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 5 :
                return onChangeViewChart2((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 6 :
                return onChangeViewModelChart5Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelChart4Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelChart5Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelChart3Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelChartBaseValue((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 11 :
                return onChangeViewChart5((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 12 :
                return onChangeViewModelChart1Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewKChart((cmoney.com.mroptions.databinding.LayoutKChartBinding) object, fieldId);
            case 14 :
                return onChangeViewModelChart2Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewChart3((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 16 :
                return onChangeViewChart1((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 17 :
                return onChangeViewModelCandleValue((androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is marked and no rebind follows.
        return false;
    }
    /**
     * Each handler has the same shape: only fieldId 0 counts as a change; it sets the field's bit
     * under the lock and returns true so the base class schedules a rebind. Any other fieldId
     * returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModelChart1Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart1Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart3Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart3Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart2Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart2Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart4Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart4Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Change reports from an included line-chart binding are recorded the same way, here as bit 4,
     * which keeps mDirtyFlags non-zero until the next pass.
     */
    private boolean onChangeViewChart4(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart2(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart5Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart5Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart4Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart4Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart5Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart5Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart3Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart3Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * The base value is a Float, unlike the String title and value fields; bit 10 covers all five
     * line charts at once because they share this one value.
     */
    private boolean onChangeViewModelChartBaseValue(androidx.lifecycle.LiveData<java.lang.Float> ViewModelChartBaseValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart5(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart1Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart1Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewKChart(cmoney.com.mroptions.databinding.LayoutKChartBinding ViewKChart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart2Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart2Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart3(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart1(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The last observable slot, 17; its bit 0x20000 is the only per-field bit in the candle mask
     * 0xe0000.
     */
    private boolean onChangeViewModelCandleValue(androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> ViewModelCandleValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot of the pending bits; every test below uses this local, not the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock that setters use means a change that lands while this
            // method runs sets a fresh bit and triggers another pass instead of being wiped out.
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one model even if setViewModel runs concurrently.
        cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartViewModel viewModel = mViewModel;
        // Locals start null: when the model is null or a LiveData is null, the matching setter
        // below receives null.
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart1Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart2Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart3Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart4Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart5Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart1Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart2Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart3Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart4Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart5Value = null;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelChartBaseValue = null;
        androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> viewModelCandleValue = null;
        java.lang.String viewModelChart1TitleGetValue = null;
        java.lang.String viewModelChart2TitleGetValue = null;
        java.lang.String viewModelChart3TitleGetValue = null;
        java.lang.String viewModelChart4TitleGetValue = null;
        java.lang.String viewModelChart5TitleGetValue = null;
        java.lang.String viewModelChart1ValueGetValue = null;
        java.lang.String viewModelChart2ValueGetValue = null;
        java.lang.String viewModelChart3ValueGetValue = null;
        java.lang.String viewModelChart4ValueGetValue = null;
        java.lang.String viewModelChart5ValueGetValue = null;
        java.lang.Float viewModelChartBaseValueGetValue = null;
        cmoney.com.mroptions.chart.model.OHLCVEntry viewModelCandleValueGetValue = null;

        // 0xe57cf holds bits 0-3, 6-10, 12, 14 and 17-19: every LiveData bit plus the model and
        // full-rebind bits. Bits raised only by included bindings (4, 5, 11, 13, 15, 16) fall
        // outside it, so they skip every read.
        if ((dirtyFlags & 0xe57cfL) != 0) {
            // 0xc0001 is bit 0 (chart1Title) plus bits 18 and 19, so this block runs when the
            // title emitted, the model was replaced, or everything was invalidated.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart1Title
                        viewModelChart1Title = viewModel.getChart1Title();
                    }
                    // Points local slot 0 at the current LiveData, which is the slot onFieldChange
                    // case 0 handles; when the model is null it is called with null, so no title
                    // LiveData stays observed in that slot.
                    updateLiveDataRegistration(0, viewModelChart1Title);

                    if (viewModelChart1Title != null) {
                        // read viewModel.chart1Title.getValue()
                        viewModelChart1TitleGetValue = viewModelChart1Title.getValue();
                    }
            }
            // Same pattern for chart3Title on slot 1 with bit 0x2: read, re-register, then take
            // the current value.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart3Title
                        viewModelChart3Title = viewModel.getChart3Title();
                    }
                    updateLiveDataRegistration(1, viewModelChart3Title);

                    if (viewModelChart3Title != null) {
                        // read viewModel.chart3Title.getValue()
                        viewModelChart3TitleGetValue = viewModelChart3Title.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart2Title
                        viewModelChart2Title = viewModel.getChart2Title();
                    }
                    updateLiveDataRegistration(2, viewModelChart2Title);

                    if (viewModelChart2Title != null) {
                        // read viewModel.chart2Title.getValue()
                        viewModelChart2TitleGetValue = viewModelChart2Title.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart4Title
                        viewModelChart4Title = viewModel.getChart4Title();
                    }
                    updateLiveDataRegistration(3, viewModelChart4Title);

                    if (viewModelChart4Title != null) {
                        // read viewModel.chart4Title.getValue()
                        viewModelChart4TitleGetValue = viewModelChart4Title.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart5Title
                        viewModelChart5Title = viewModel.getChart5Title();
                    }
                    // chart5Title uses slot 6 because slots 4 and 5 belong to included line
                    // charts.
                    updateLiveDataRegistration(6, viewModelChart5Title);

                    if (viewModelChart5Title != null) {
                        // read viewModel.chart5Title.getValue()
                        viewModelChart5TitleGetValue = viewModelChart5Title.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart4Value
                        viewModelChart4Value = viewModel.getChart4Value();
                    }
                    updateLiveDataRegistration(7, viewModelChart4Value);

                    if (viewModelChart4Value != null) {
                        // read viewModel.chart4Value.getValue()
                        viewModelChart4ValueGetValue = viewModelChart4Value.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart5Value
                        viewModelChart5Value = viewModel.getChart5Value();
                    }
                    updateLiveDataRegistration(8, viewModelChart5Value);

                    if (viewModelChart5Value != null) {
                        // read viewModel.chart5Value.getValue()
                        viewModelChart5ValueGetValue = viewModelChart5Value.getValue();
                    }
            }
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart3Value
                        viewModelChart3Value = viewModel.getChart3Value();
                    }
                    updateLiveDataRegistration(9, viewModelChart3Value);

                    if (viewModelChart3Value != null) {
                        // read viewModel.chart3Value.getValue()
                        viewModelChart3ValueGetValue = viewModelChart3Value.getValue();
                    }
            }
            // Read once for all five line charts; bit 10 plus bits 18 and 19.
            if ((dirtyFlags & 0xc0400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chartBaseValue
                        viewModelChartBaseValue = viewModel.getChartBaseValue();
                    }
                    updateLiveDataRegistration(10, viewModelChartBaseValue);

                    if (viewModelChartBaseValue != null) {
                        // read viewModel.chartBaseValue.getValue()
                        viewModelChartBaseValueGetValue = viewModelChartBaseValue.getValue();
                    }
            }
            if ((dirtyFlags & 0xc1000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart1Value
                        viewModelChart1Value = viewModel.getChart1Value();
                    }
                    updateLiveDataRegistration(12, viewModelChart1Value);

                    if (viewModelChart1Value != null) {
                        // read viewModel.chart1Value.getValue()
                        viewModelChart1ValueGetValue = viewModelChart1Value.getValue();
                    }
            }
            // Worked trace: chart2Value emits, onFieldChange(14, ..., 0) sets 0x4000, and here
            // dirtyFlags is 0x4000. It passes the outer mask and matches 0xc4000, but no other
            // read mask, so only chart2Value is read and only viewChart2.setChartCurrentValue runs
            // below.
            if ((dirtyFlags & 0xc4000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart2Value
                        viewModelChart2Value = viewModel.getChart2Value();
                    }
                    updateLiveDataRegistration(14, viewModelChart2Value);

                    if (viewModelChart2Value != null) {
                        // read viewModel.chart2Value.getValue()
                        viewModelChart2ValueGetValue = viewModelChart2Value.getValue();
                    }
            }
            // 0xe0000 is bit 17 (candleValue) with bits 18 and 19; the candle entry has no other
            // inputs.
            if ((dirtyFlags & 0xe0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.candleValue
                        viewModelCandleValue = viewModel.getCandleValue();
                    }
                    updateLiveDataRegistration(17, viewModelCandleValue);

                    if (viewModelCandleValue != null) {
                        // read viewModel.candleValue.getValue()
                        viewModelCandleValueGetValue = viewModelCandleValue.getValue();
                    }
            }
        }

        // Heights depend only on a dimension resource, so they are set on a full rebind alone;
        // replacing the model (bit 18) does not touch them. All five line charts get the same
        // value.
        if ((dirtyFlags & 0x80000L) != 0) {

            this.viewChart1.setChartHeight(this.getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart2.setChartHeight(this.getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart3.setChartHeight(this.getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart4.setChartHeight(this.getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart5.setChartHeight(this.getRoot().getResources().getDimension(R.dimen._120sdp));
        }
        // The apply phase reuses each read block's mask, so a setter runs only in a pass that also
        // read its value; a null value is passed on as is.
        if ((dirtyFlags & 0xc0001L) != 0) {

            this.viewChart1.setChartTitle(viewModelChart1TitleGetValue);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            this.viewChart1.setChartCurrentValue(viewModelChart1ValueGetValue);
        }
        // One base value goes to every line chart, so a single change of bit 10 updates all five.
        if ((dirtyFlags & 0xc0400L) != 0) {

            this.viewChart1.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart2.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart3.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart4.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart5.setChartBaseValue(viewModelChartBaseValueGetValue);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            this.viewChart2.setChartTitle(viewModelChart2TitleGetValue);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            this.viewChart2.setChartCurrentValue(viewModelChart2ValueGetValue);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {

            this.viewChart3.setChartTitle(viewModelChart3TitleGetValue);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            this.viewChart3.setChartCurrentValue(viewModelChart3ValueGetValue);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            this.viewChart4.setChartTitle(viewModelChart4TitleGetValue);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            this.viewChart4.setChartCurrentValue(viewModelChart4ValueGetValue);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            this.viewChart5.setChartTitle(viewModelChart5TitleGetValue);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {

            this.viewChart5.setChartCurrentValue(viewModelChart5ValueGetValue);
        }
        // The candle entry goes only to the K-line chart; the line charts never receive it.
        if ((dirtyFlags & 0xe0000L) != 0) {

            this.viewKChart.setOhlcvEntry(viewModelCandleValueGetValue);
        }
        // Children are flushed after their setters ran, so each include renders the values set in
        // this same pass, starting with the K chart.
        executeBindingsOn(viewKChart);
        executeBindingsOn(viewChart1);
        executeBindingsOn(viewChart2);
        executeBindingsOn(viewChart3);
        executeBindingsOn(viewChart4);
        executeBindingsOn(viewChart5);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.chart1Title
        flag 1 (0x2L): viewModel.chart3Title
        flag 2 (0x4L): viewModel.chart2Title
        flag 3 (0x8L): viewModel.chart4Title
        flag 4 (0x10L): viewChart4
        flag 5 (0x20L): viewChart2
        flag 6 (0x40L): viewModel.chart5Title
        flag 7 (0x80L): viewModel.chart4Value
        flag 8 (0x100L): viewModel.chart5Value
        flag 9 (0x200L): viewModel.chart3Value
        flag 10 (0x400L): viewModel.chartBaseValue
        flag 11 (0x800L): viewChart5
        flag 12 (0x1000L): viewModel.chart1Value
        flag 13 (0x2000L): viewKChart
        flag 14 (0x4000L): viewModel.chart2Value
        flag 15 (0x8000L): viewChart3
        flag 16 (0x10000L): viewChart1
        flag 17 (0x20000L): viewModel.candleValue
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): full rebind after invalidateAll
    flag mapping end*/
}
