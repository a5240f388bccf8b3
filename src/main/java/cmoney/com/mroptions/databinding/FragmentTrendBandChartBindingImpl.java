/*
 * Connects a trend band chart screen to its view model: the root linear layout contains an
 * included candlestick chart and an included bar chart, and this class feeds them values read from
 * the view model's LiveData. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, reads only the values whose
 * bits are set, passes them to the included bindings and then runs those bindings. All reads and
 * writes of the flags are synchronized on this object.
 */
package cmoney.com.mroptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

public class FragmentTrendBandChartBindingImpl extends FragmentTrendBandChartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes layout_k_chart into binding slot 1 and layout_bar_chart into
        // slot 2, giving the three slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_k_chart", "layout_bar_chart"},
            new int[] {1, 2},
            new int[] {R.layout.layout_k_chart,
                R.layout.layout_bar_chart});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTrendBandChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTrendBandChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, ids 0 to 4, as handled in onFieldChange.
        super(bindingComponent, root, 5
            , (cmoney.com.mroptions.databinding.LayoutBarChartBinding) bindings[2]
            , (cmoney.com.mroptions.databinding.LayoutKChartBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run at this point, so this call replaces its
        // all-ones value with the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is contained in every mask tested by executeBindings, so this bit alone
                // makes the next pass recompute the title, value, candle and chart height; the
                // included bindings are invalidated as well.
                mDirtyFlags = 0x40L;
        }
        viewKChart.invalidateAll();
        viewBarChart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewKChart.hasPendingBindings()) {
            return true;
        }
        if (viewBarChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the view model variable, the same id that setViewModel passes to
        // notifyPropertyChanged; any other id returns false.
        if (11 == variableId) {
            setViewModel((cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandChartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of all three LiveData masks, so a new view model makes the next pass
            // re-read and re-register all three values, but it does not reset the chart height.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewKChart.setLifecycleOwner(lifecycleOwner);
        viewBarChart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observed object was registered under; each handler turns a
        // change of that object into one dirty bit and returns true to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewKChart((cmoney.com.mroptions.databinding.LayoutKChartBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTrendTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTrendValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewBarChart((cmoney.com.mroptions.databinding.LayoutBarChartBinding) object, fieldId);
            case 4 :
                return onChangeViewModelCandleValue((androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewKChart(cmoney.com.mroptions.databinding.LayoutKChartBinding ViewKChart, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets the bit; the handlers below follow
        // the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrendTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTrendTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrendValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelTrendValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewBarChart(cmoney.com.mroptions.databinding.LayoutBarChartBinding ViewBarChart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCandleValue(androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> ViewModelCandleValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen in one locked step, so a change that arrives
            // during this pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTrendTitleGetValue = null;
        cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandChartViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTrendTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTrendValue = null;
        java.lang.String viewModelTrendValueGetValue = null;
        androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> viewModelCandleValue = null;
        cmoney.com.mroptions.chart.model.OHLCVEntry viewModelCandleValueGetValue = null;

        // 0x76 is the union of the three masks below; without any of those bits, nothing is read
        // from the view model.
        if ((dirtyFlags & 0x76L) != 0) {


            // 0x62 is trendTitle's bit 0x2 plus the view model bit 0x20 and the full-refresh bit
            // 0x40. For example, if only the title LiveData fires, dirtyFlags is 0x2 and only this
            // branch and setChartTitle run.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trendTitle
                        viewModelTrendTitle = viewModel.getTrendTitle();
                    }
                    // Registering under slot 1 makes later changes of this LiveData come back
                    // through onFieldChange case 1 as bit 0x2; the call also runs with null, so
                    // the slot follows the current view model.
                    updateLiveDataRegistration(1, viewModelTrendTitle);


                    if (viewModelTrendTitle != null) {
                        // read viewModel.trendTitle.getValue()
                        viewModelTrendTitleGetValue = viewModelTrendTitle.getValue();
                    }
            }
            // 0x64 pairs trendValue's bit 0x4 with 0x20 and 0x40; registering under slot 2 routes
            // its changes back to bit 0x4.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trendValue
                        viewModelTrendValue = viewModel.getTrendValue();
                    }
                    updateLiveDataRegistration(2, viewModelTrendValue);


                    if (viewModelTrendValue != null) {
                        // read viewModel.trendValue.getValue()
                        viewModelTrendValueGetValue = viewModelTrendValue.getValue();
                    }
            }
            // 0x70 pairs candleValue's bit 0x10 with 0x20 and 0x40; registering under slot 4
            // routes its changes back to bit 0x10.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.candleValue
                        viewModelCandleValue = viewModel.getCandleValue();
                    }
                    updateLiveDataRegistration(4, viewModelCandleValue);


                    if (viewModelCandleValue != null) {
                        // read viewModel.candleValue.getValue()
                        viewModelCandleValueGetValue = viewModelCandleValue.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The height comes from a dimension resource that no observed value changes, so it is
            // set only on a full refresh.
            viewBarChart.setChartHeight(getRoot().getResources().getDimension(R.dimen._160sdp));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null view model or LiveData leaves the value read above as null, and that null is
            // passed on to the chart.
            viewBarChart.setChartTitle(viewModelTrendTitleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            viewBarChart.setChartCurrentValue(viewModelTrendValueGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            viewKChart.setOhlcvEntry(viewModelCandleValueGetValue);
        }
        // Running the included bindings after their setters applies the new values in this same
        // pass.
        executeBindingsOn(viewKChart);
        executeBindingsOn(viewBarChart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewKChart
        flag 1 (0x2L): viewModel.trendTitle
        flag 2 (0x4L): viewModel.trendValue
        flag 3 (0x8L): viewBarChart
        flag 4 (0x10L): viewModel.candleValue
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
