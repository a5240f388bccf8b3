/*
 * Binds an options chart screen to OptionsStethoscopeChartViewModel. The root LinearLayout holds
 * seven included chart layouts: one K chart, two combine trend charts and four line charts. Each
 * LiveData title, value, base value and candle entry from the view model is pushed into the
 * matching include. The shared state is one long bitmask, mDirtyFlags. setViewModel, invalidateAll
 * and the onChange handlers set bits in it under a lock, and requestRebind schedules a pass.
 * executeBindings then snapshots and clears the mask, re-reads only the LiveData whose bits are
 * set, registers them again and calls the include setters. Each pass ends by running the includes'
 * own bindings at once, so the whole tree is current when it returns.
 */
package cmoney.com.mroptions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeChartViewModel;

/**
 * Every state change goes through mDirtyFlags, so several changes that arrive before the next pass
 * are applied together in one executeBindings call.
 */
public class FragmentOptionsStethoscopeChartBindingImpl extends FragmentOptionsStethoscopeChartBinding  {

    /**
     * Describes the seven layouts included under the root; mapBindings uses it to fill binding
     * slots 1 to 7 with include bindings instead of plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view this class keeps is either the root or one of the includes, so no
     * extra view ids need mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 8 to match the slot count passed to mapBindings: slot 0 is the root LinearLayout
        // and slots 1 to 7 are the includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // All includes sit under slot 0, the root. The three arrays are parallel: the second name
        // pairs with slot 2 and R.layout.layout_combine_chart_trend. A new include needs an entry
        // at the same position in all three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"layout_k_chart", "layout_combine_chart_trend", "layout_combine_chart_trend", "layout_line_chart", "layout_line_chart", "layout_line_chart", "layout_line_chart"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_k_chart, R.layout.layout_combine_chart_trend,
                R.layout.layout_combine_chart_trend, R.layout.layout_line_chart, R.layout.layout_line_chart,
                R.layout.layout_line_chart, R.layout.layout_line_chart});
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the inflated root and returns an 8-element array laid out as sIncludes
     * describes, and the private constructor casts it slot by slot.
     */
    public FragmentOptionsStethoscopeChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOptionsStethoscopeChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of local observable ids this binding can watch, matching localFieldId 0
        // to 20 in onFieldChange. The casts fix which include each base-class parameter receives:
        // slot 1 is the K chart, slots 2 and 3 the combine trend charts, and slots 4 to 7 the line
        // charts. Reordering sIncludes without reordering these casts would hand the wrong binding
        // to a field or throw ClassCastException.
        super(bindingComponent, root, 21
            , (android.widget.LinearLayout) bindings[0]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[4]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[5]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[6]
            , (cmoney.com.mroptions.databinding.LayoutLineChartBinding) bindings[7]
            , (cmoney.com.mroptions.databinding.LayoutCombineChartTrendBinding) bindings[3]
            , (cmoney.com.mroptions.databinding.LayoutCombineChartTrendBinding) bindings[2]
            , (cmoney.com.mroptions.databinding.LayoutKChartBinding) bindings[1]
            );
        // Clears the tag the root carried while mapBindings located it.
        this.llSubChart.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Requests the first pass with bit 22 set, so the initial bind also applies the chart
        // heights.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Only bit 22 is set, but every read block in executeBindings
        // also tests 0x600000, so this one bit forces all LiveData to be read again. It is also
        // the only bit that gates the chart height setters.
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        // Each include is invalidated too, because its dirty state is kept apart from this mask
        // and is checked on its own by hasPendingBindings and executeBindingsOn.
        viewKChart.invalidateAll();
        viewChartTrend.invalidateAll();
        viewChartTransactionTypeStatistic.invalidateAll();
        viewChart1.invalidateAll();
        viewChart2.invalidateAll();
        viewChart3.invalidateAll();
        viewChart4.invalidateAll();
        // Only schedules the rebind; no view changes until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own mask first, under the same lock the setters use, then each include in
        // turn; the first include with pending work returns true at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewKChart.hasPendingBindings()) {
            return true;
        }
        if (viewChartTrend.hasPendingBindings()) {
            return true;
        }
        if (viewChartTransactionTypeStatistic.hasPendingBindings()) {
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
        return false;
    }

    /**
     * Returns true only for variable id 11, which goes to setViewModel with a cast, so a wrong
     * object type for that id throws ClassCastException. Any other id is ignored and reported as
     * false. This is a variable id and has no link to localFieldId 11 in onFieldChange.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((OptionsStethoscopeChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OptionsStethoscopeChartViewModel ViewModel) {
        // The field is written outside the lock; executeBindings reads it once into a local, so a
        // single pass sees one view model throughout.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 21 alone refreshes all view-model data, because every read block also tests
            // 0x200000. The chart heights, gated only by bit 22, are not set again.
            mDirtyFlags |= 0x200000L;
        }
        // Observers of this binding learn that variable 11 changed before the rebind is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * The owner is passed to all seven includes, so their own LiveData observation follows the
     * same lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewKChart.setLifecycleOwner(lifecycleOwner);
        viewChartTrend.setLifecycleOwner(lifecycleOwner);
        viewChartTransactionTypeStatistic.setLifecycleOwner(lifecycleOwner);
        viewChart1.setLifecycleOwner(lifecycleOwner);
        viewChart2.setLifecycleOwner(lifecycleOwner);
        viewChart3.setLifecycleOwner(lifecycleOwner);
        viewChart4.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local id, which equals the bit index it sets: id n sets 1L << n. For example
     * id 10, the chartBaseValue LiveData, sets 0x400. Ids 5, 6, 11, 12, 14, 17 and 18 belong to
     * include bindings. The rest belong to view-model LiveData and match the ids passed to
     * updateLiveDataRegistration. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChart1Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTransactionTypeStatisticTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelChart3Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelChart2Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelChart4Title((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewChart4((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 6 :
                return onChangeViewChart2((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 7 :
                return onChangeViewModelTrendTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelChart4Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelChart3Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelChartBaseValue((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 11 :
                return onChangeViewChartTrend((cmoney.com.mroptions.databinding.LayoutCombineChartTrendBinding) object, fieldId);
            case 12 :
                return onChangeViewChartTransactionTypeStatistic((cmoney.com.mroptions.databinding.LayoutCombineChartTrendBinding) object, fieldId);
            case 13 :
                return onChangeViewModelChart1Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewKChart((cmoney.com.mroptions.databinding.LayoutKChartBinding) object, fieldId);
            case 15 :
                return onChangeViewModelChart2Value((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelTransactionStatisticValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewChart3((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 18 :
                return onChangeViewChart1((cmoney.com.mroptions.databinding.LayoutLineChartBinding) object, fieldId);
            case 19 :
                return onChangeViewModelTrendValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewModelCandleValue((androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below keeps the same rule. fieldId 0 means the watched object itself changed,
     * so the handler sets its one bit under the lock and returns true to ask for a rebind. Any
     * other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelChart1Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart1Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 wakes the chart1Title read block and the viewChart1 title setter,
                    // which both use the mask 0x600001.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransactionTypeStatisticTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTransactionTypeStatisticTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart3Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart3Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart2Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart2Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart4Title(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart4Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Include bindings get their own bits, 0x20 here, but none of those bits is in the 0x79a79f
     * read mask or in any setter mask in executeBindings. A change reported for an include
     * therefore only leads to a pass whose executeBindingsOn calls refresh that include.
     */
    private boolean onChangeViewChart4(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart2(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrendTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTrendTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart4Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart4Value, int fieldId) {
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
     * Bit 0x400 fans out: its setter block is the only one that reaches six charts, the four line
     * charts and both combine trend charts.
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
    private boolean onChangeViewChartTrend(cmoney.com.mroptions.databinding.LayoutCombineChartTrendBinding ViewChartTrend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChartTransactionTypeStatistic(cmoney.com.mroptions.databinding.LayoutCombineChartTrendBinding ViewChartTransactionTypeStatistic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart1Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart1Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewKChart(cmoney.com.mroptions.databinding.LayoutKChartBinding ViewKChart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChart2Value(androidx.lifecycle.LiveData<java.lang.String> ViewModelChart2Value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransactionStatisticValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelTransactionStatisticValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart3(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewChart1(cmoney.com.mroptions.databinding.LayoutLineChartBinding ViewChart1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrendValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelTrendValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 drives the single K chart setter, setOhlcvEntry.
     */
    private boolean onChangeViewModelCandleValue(androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> ViewModelCandleValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask in one locked step. A change that arrives while views are
        // being updated therefore sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null, so a null view model or a null LiveData passes null to the
        // setters below rather than some earlier value.
        java.lang.String viewModelChart1ValueGetValue = null;
        java.lang.String viewModelChart2ValueGetValue = null;
        java.lang.String viewModelChart4ValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTrendTitle = null;
        java.lang.String viewModelTransactionStatisticValueGetValue = null;
        java.lang.String viewModelTrendValueGetValue = null;
        java.lang.String viewModelChart3ValueGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTransactionTypeStatisticTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart3Title = null;
        androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> viewModelCandleValue = null;
        java.lang.String viewModelTransactionTypeStatisticTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart4Title = null;
        java.lang.String viewModelChart2TitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart1Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart2Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart2Value = null;
        java.lang.String viewModelTrendTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart3Value = null;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelChartBaseValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTransactionStatisticValue = null;
        java.lang.String viewModelChart1TitleGetValue = null;
        java.lang.String viewModelChart4TitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart4Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelChart1Title = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTrendValue = null;
        cmoney.com.mroptions.chart.model.OHLCVEntry viewModelCandleValueGetValue = null;
        java.lang.String viewModelChart3TitleGetValue = null;
        java.lang.Float viewModelChartBaseValueGetValue = null;
        // Read once, so a setViewModel call on another thread cannot switch view models partway
        // through this pass.
        cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeChartViewModel viewModel = mViewModel;

        // 0x79a79f is the union of every view-model data bit plus bits 21 and 22. When only
        // include bits are dirty (0x20, 0x40, 0x800, 0x1000, 0x4000, 0x20000, 0x40000), all reads
        // are skipped.
        if ((dirtyFlags & 0x79a79fL) != 0) {


            // Each read block runs when its own bit, bit 21 or bit 22 is set. For example, after
            // setViewModel the snapshot is 0x200000, which matches 0x600001 here and every other
            // read block, so all fourteen LiveData are fetched again.
            if ((dirtyFlags & 0x600001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart1Title
                        viewModelChart1Title = viewModel.getChart1Title();
                    }
                    // Registers the current LiveData under local id 0, the id onFieldChange maps
                    // back to bit 0x1. It runs even when the view model is null and then passes
                    // null.
                    updateLiveDataRegistration(0, viewModelChart1Title);


                    // getValue is null until the LiveData has been given a value, and that null
                    // reaches setChartTitle.
                    if (viewModelChart1Title != null) {
                        // read viewModel.chart1Title.getValue()
                        viewModelChart1TitleGetValue = viewModelChart1Title.getValue();
                    }
            }
            if ((dirtyFlags & 0x600002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transactionTypeStatisticTitle
                        viewModelTransactionTypeStatisticTitle = viewModel.getTransactionTypeStatisticTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTransactionTypeStatisticTitle);


                    if (viewModelTransactionTypeStatisticTitle != null) {
                        // read viewModel.transactionTypeStatisticTitle.getValue()
                        viewModelTransactionTypeStatisticTitleGetValue = viewModelTransactionTypeStatisticTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x600004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart3Title
                        viewModelChart3Title = viewModel.getChart3Title();
                    }
                    updateLiveDataRegistration(2, viewModelChart3Title);


                    if (viewModelChart3Title != null) {
                        // read viewModel.chart3Title.getValue()
                        viewModelChart3TitleGetValue = viewModelChart3Title.getValue();
                    }
            }
            if ((dirtyFlags & 0x600008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart2Title
                        viewModelChart2Title = viewModel.getChart2Title();
                    }
                    updateLiveDataRegistration(3, viewModelChart2Title);


                    if (viewModelChart2Title != null) {
                        // read viewModel.chart2Title.getValue()
                        viewModelChart2TitleGetValue = viewModelChart2Title.getValue();
                    }
            }
            if ((dirtyFlags & 0x600010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart4Title
                        viewModelChart4Title = viewModel.getChart4Title();
                    }
                    updateLiveDataRegistration(4, viewModelChart4Title);


                    if (viewModelChart4Title != null) {
                        // read viewModel.chart4Title.getValue()
                        viewModelChart4TitleGetValue = viewModelChart4Title.getValue();
                    }
            }
            if ((dirtyFlags & 0x600080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trendTitle
                        viewModelTrendTitle = viewModel.getTrendTitle();
                    }
                    updateLiveDataRegistration(7, viewModelTrendTitle);


                    if (viewModelTrendTitle != null) {
                        // read viewModel.trendTitle.getValue()
                        viewModelTrendTitleGetValue = viewModelTrendTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x600100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart4Value
                        viewModelChart4Value = viewModel.getChart4Value();
                    }
                    updateLiveDataRegistration(8, viewModelChart4Value);


                    if (viewModelChart4Value != null) {
                        // read viewModel.chart4Value.getValue()
                        viewModelChart4ValueGetValue = viewModelChart4Value.getValue();
                    }
            }
            if ((dirtyFlags & 0x600200L) != 0) {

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
            if ((dirtyFlags & 0x600400L) != 0) {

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
            if ((dirtyFlags & 0x602000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart1Value
                        viewModelChart1Value = viewModel.getChart1Value();
                    }
                    updateLiveDataRegistration(13, viewModelChart1Value);


                    if (viewModelChart1Value != null) {
                        // read viewModel.chart1Value.getValue()
                        viewModelChart1ValueGetValue = viewModelChart1Value.getValue();
                    }
            }
            if ((dirtyFlags & 0x608000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart2Value
                        viewModelChart2Value = viewModel.getChart2Value();
                    }
                    updateLiveDataRegistration(15, viewModelChart2Value);


                    if (viewModelChart2Value != null) {
                        // read viewModel.chart2Value.getValue()
                        viewModelChart2ValueGetValue = viewModelChart2Value.getValue();
                    }
            }
            if ((dirtyFlags & 0x610000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transactionStatisticValue
                        viewModelTransactionStatisticValue = viewModel.getTransactionStatisticValue();
                    }
                    updateLiveDataRegistration(16, viewModelTransactionStatisticValue);


                    if (viewModelTransactionStatisticValue != null) {
                        // read viewModel.transactionStatisticValue.getValue()
                        viewModelTransactionStatisticValueGetValue = viewModelTransactionStatisticValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x680000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trendValue
                        viewModelTrendValue = viewModel.getTrendValue();
                    }
                    updateLiveDataRegistration(19, viewModelTrendValue);


                    if (viewModelTrendValue != null) {
                        // read viewModel.trendValue.getValue()
                        viewModelTrendValueGetValue = viewModelTrendValue.getValue();
                    }
            }
            // Candle data uses 0x700000, which is its own bit 20 plus bits 21 and 22.
            if ((dirtyFlags & 0x700000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.candleValue
                        viewModelCandleValue = viewModel.getCandleValue();
                    }
                    updateLiveDataRegistration(20, viewModelCandleValue);


                    if (viewModelCandleValue != null) {
                        // read viewModel.candleValue.getValue()
                        viewModelCandleValueGetValue = viewModelCandleValue.getValue();
                    }
            }
        }
        // Repeats the read mask 0x600400, so the six setters run exactly when the base value was
        // just read; the K chart is not given a base value.
        if ((dirtyFlags & 0x600400L) != 0) {

            this.viewChart1.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart2.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart3.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChart4.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChartTransactionTypeStatistic.setChartBaseValue(viewModelChartBaseValueGetValue);
            this.viewChartTrend.setChartBaseValue(viewModelChartBaseValueGetValue);
        }
        // Only bit 22 gates this block, so heights are applied on the first pass and after
        // invalidateAll, but not after setViewModel or data changes. Each of the six calls looks
        // up the dimension from resources again and gets it in pixels.
        if ((dirtyFlags & 0x400000L) != 0) {

            this.viewChart1.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart2.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart3.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChart4.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChartTransactionTypeStatistic.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewChartTrend.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
        }
        // From here each setter repeats the mask of the read block that produced its value, so a
        // title or value is pushed only when it was just read. Tracing a chart2Value emission:
        // onFieldChange id 15 sets 0x8000, and the snapshot 0x8000 matches only 0x608000 among the
        // setter masks. So viewChart2.setChartCurrentValue is the only setter that runs.
        if ((dirtyFlags & 0x600001L) != 0) {

            this.viewChart1.setChartTitle(viewModelChart1TitleGetValue);
        }
        if ((dirtyFlags & 0x602000L) != 0) {

            this.viewChart1.setChartCurrentValue(viewModelChart1ValueGetValue);
        }
        if ((dirtyFlags & 0x600008L) != 0) {

            this.viewChart2.setChartTitle(viewModelChart2TitleGetValue);
        }
        if ((dirtyFlags & 0x608000L) != 0) {

            this.viewChart2.setChartCurrentValue(viewModelChart2ValueGetValue);
        }
        if ((dirtyFlags & 0x600004L) != 0) {

            this.viewChart3.setChartTitle(viewModelChart3TitleGetValue);
        }
        if ((dirtyFlags & 0x600200L) != 0) {

            this.viewChart3.setChartCurrentValue(viewModelChart3ValueGetValue);
        }
        if ((dirtyFlags & 0x600010L) != 0) {

            this.viewChart4.setChartTitle(viewModelChart4TitleGetValue);
        }
        if ((dirtyFlags & 0x600100L) != 0) {

            this.viewChart4.setChartCurrentValue(viewModelChart4ValueGetValue);
        }
        // This chart takes its value from transactionStatisticValue (bit 16) and its title from
        // transactionTypeStatisticTitle (bit 1), so the two are refreshed independently.
        if ((dirtyFlags & 0x610000L) != 0) {

            this.viewChartTransactionTypeStatistic.setChartCurrentValue(viewModelTransactionStatisticValueGetValue);
        }
        if ((dirtyFlags & 0x600002L) != 0) {

            this.viewChartTransactionTypeStatistic.setChartTitle(viewModelTransactionTypeStatisticTitleGetValue);
        }
        if ((dirtyFlags & 0x680000L) != 0) {

            this.viewChartTrend.setChartCurrentValue(viewModelTrendValueGetValue);
        }
        if ((dirtyFlags & 0x600080L) != 0) {

            this.viewChartTrend.setChartTitle(viewModelTrendTitleGetValue);
        }
        if ((dirtyFlags & 0x700000L) != 0) {

            this.viewKChart.setOhlcvEntry(viewModelCandleValueGetValue);
        }
        // The setters above only store variables on the includes. These calls run each include's
        // pending bindings now, in this same pass, instead of waiting for a separately scheduled
        // one.
        executeBindingsOn(viewKChart);
        executeBindingsOn(viewChartTrend);
        executeBindingsOn(viewChartTransactionTypeStatistic);
        executeBindingsOn(viewChart1);
        executeBindingsOn(viewChart2);
        executeBindingsOn(viewChart3);
        executeBindingsOn(viewChart4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.chart1Title
        flag 1 (0x2L): viewModel.transactionTypeStatisticTitle
        flag 2 (0x4L): viewModel.chart3Title
        flag 3 (0x8L): viewModel.chart2Title
        flag 4 (0x10L): viewModel.chart4Title
        flag 5 (0x20L): viewChart4
        flag 6 (0x40L): viewChart2
        flag 7 (0x80L): viewModel.trendTitle
        flag 8 (0x100L): viewModel.chart4Value
        flag 9 (0x200L): viewModel.chart3Value
        flag 10 (0x400L): viewModel.chartBaseValue
        flag 11 (0x800L): viewChartTrend
        flag 12 (0x1000L): viewChartTransactionTypeStatistic
        flag 13 (0x2000L): viewModel.chart1Value
        flag 14 (0x4000L): viewKChart
        flag 15 (0x8000L): viewModel.chart2Value
        flag 16 (0x10000L): viewModel.transactionStatisticValue
        flag 17 (0x20000L): viewChart3
        flag 18 (0x40000L): viewChart1
        flag 19 (0x80000L): viewModel.trendValue
        flag 20 (0x100000L): viewModel.candleValue
        flag 21 (0x200000L): viewModel
        flag 22 (0x400000L): null
    flag mapping end*/
}
