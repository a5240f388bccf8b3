/*
 * Concrete binding for the long/short chart layout that feeds a chart view model's LiveData values
 * into one candlestick chart and two bar charts. Changes reach it through setViewModel and through
 * onFieldChange callbacks, each of which sets a bit in a shared dirty mask under the object lock.
 * requestRebind later runs executeBindings, which takes the mask, re-reads only the LiveData whose
 * bits are set, pushes their values into the matching child setters and then flushes the children.
 * Lifecycle owner and invalidation are passed down to all three children, so their state follows
 * this parent.
 */
package cmoney.com.mroptions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.chart.model.OHLCVEntry;
import cmoney.com.mroptions.utils.Constant;
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortChartViewModel;

public class FragmentMarketLongShortChartBindingImpl extends FragmentMarketLongShortChartBinding  {

    /**
     * Describes the three child layouts included under the root, so mapBindings can create child
     * bindings rather than plain views for those slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No plain child views need IDs here, because all three charts are reached through their child
     * bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Root slot 0 includes the combined chart at slot 1 and the two bar charts at slots 2 and
        // 3; the constructor relies on these slot numbers when it casts the array entries.
        sIncludes.setIncludes(0, 
            new String[] {"layout_combined_chart", "layout_bar_chart", "layout_bar_chart"},
            new int[] {1, 2, 3},
            new int[] {cmoney.com.mroptions.R.layout.layout_combined_chart,
                cmoney.com.mroptions.R.layout.layout_bar_chart,
                cmoney.com.mroptions.R.layout.layout_bar_chart});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMarketLongShortChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4-slot array holds the root LinearLayout at index 0 and the three child bindings at
        // 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMarketLongShortChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 local fields match the observed-object ids 0 to 10 handled in onFieldChange; slot 1
        // becomes viewKChart, slot 2 viewBarChart1 and slot 3 viewBarChart2.
        super(bindingComponent, root, 11
            , (cmoney.com.mroptions.databinding.LayoutBarChartBinding) bindings[2]
            , (cmoney.com.mroptions.databinding.LayoutBarChartBinding) bindings[3]
            , (cmoney.com.mroptions.databinding.LayoutCombinedChartBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root so this binding can later be looked up from the view, after clearing the
        // root's layout marker tag.
        setRootTag(root);
        // Overwrites the all-ones starting mask with the full-refresh bit and schedules the first
        // pass, so the children get their heights and values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1000 is part of every mask tested in executeBindings, so this single bit
                // re-reads all view model values and also reapplies the chart heights.
                mDirtyFlags = 0x1000L;
        }
        // The children are invalidated too, because a full refresh of this parent has to redraw
        // their own bound content as well.
        viewKChart.invalidateAll();
        viewBarChart1.invalidateAll();
        viewBarChart2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any child still has dirty bits, so a caller
        // waiting for a settled UI also waits for the children.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewKChart.hasPendingBindings()) {
            return true;
        }
        if (viewBarChart1.hasPendingBindings()) {
            return true;
        }
        if (viewBarChart2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted here; it is the same id passed to notifyPropertyChanged
        // when the view model changes.
        if (11 == variableId) {
            setViewModel((cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortChartViewModel) variable);
        }
        else {
            // Returning false for any other id lets the caller know that the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortChartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is included in every view-model mask but not in the chart-height mask, so
            // a new model re-reads all eleven values without resetting heights.
            mDirtyFlags |= 0x800L;
        }
        // Notifies listeners of this binding's own bindable property, for example a parent layout
        // that reads viewModel from it.
        notifyPropertyChanged(11);
        // Schedules executeBindings instead of running it at once, so several setter calls before
        // the next frame are merged into one pass.
        super.requestRebind();
    }

    /**
     * LiveData updates reach this binding and its children only while a lifecycle owner is set, so
     * all four bindings are given the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewKChart.setLifecycleOwner(lifecycleOwner);
        viewBarChart1.setLifecycleOwner(lifecycleOwner);
        viewBarChart2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when the object was registered; ids 2 and 4 to 10 are the
        // view model LiveData registered in executeBindings, and 0, 1 and 3 belong to the child
        // bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewBarChart2((cmoney.com.mroptions.databinding.LayoutBarChartBinding) object, fieldId);
            case 1 :
                return onChangeViewBarChart1((cmoney.com.mroptions.databinding.LayoutBarChartBinding) object, fieldId);
            case 2 :
                return onChangeViewModelFiveMAValue((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeViewKChart((cmoney.com.mroptions.databinding.LayoutCombinedChartBinding) object, fieldId);
            case 4 :
                return onChangeViewModelLongShortTrendValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTwentyMAValue((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangeViewModelShortLineTrendValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelShortLineTrendTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelCandleValue((androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry>) object, fieldId);
            case 9 :
                return onChangeViewModelLongShortTrendTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSixtyMAValue((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is requested for them.
        return false;
    }
    private boolean onChangeViewBarChart2(cmoney.com.mroptions.databinding.LayoutBarChartBinding ViewBarChart2, int fieldId) {
        // Field id 0 means that the whole object changed; any finer-grained property id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests this bit, so its effect is to keep the
                    // binding pending until the next pass, which ends by flushing the children.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewBarChart1(cmoney.com.mroptions.databinding.LayoutBarChartBinding ViewBarChart1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFiveMAValue(androidx.lifecycle.LiveData<java.lang.Float> ViewModelFiveMAValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // This bit is tested by the 0x1804 mask, so only the five-period value is
                    // re-read and only setFiveMACurrentValue runs on the next pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewKChart(cmoney.com.mroptions.databinding.LayoutCombinedChartBinding ViewKChart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Like the two bar-chart bits, this only marks the binding pending; the
                    // combined chart itself is refreshed by executeBindingsOn at the end of the
                    // pass.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongShortTrendValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelLongShortTrendValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTwentyMAValue(androidx.lifecycle.LiveData<java.lang.Float> ViewModelTwentyMAValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShortLineTrendValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelShortLineTrendValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShortLineTrendTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelShortLineTrendTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCandleValue(androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> ViewModelCandleValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Selects the 0x1900 block, so a new candle re-reads the entry and calls
                    // setOhlcvEntry on the combined chart alone.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongShortTrendTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLongShortTrendTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSixtyMAValue(androidx.lifecycle.LiveData<java.lang.Float> ViewModelSixtyMAValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Selects the 0x1c00 block; for example flags 0x400 give 0x400 & 0x1c00 != 0,
                    // so only the sixty-period value is re-read and set.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending mask is copied and cleared inside the lock, so a change that arrives during
        // this pass sets fresh bits for a later pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, so when the view model or one of its LiveData is null, the
        // matching child setter receives null.
        OHLCVEntry viewModelCandleValueGetValue = null;
        String viewModelShortLineTrendValueGetValue = null;
        Float viewModelFiveMAValueGetValue = null;
        Constant.PageIncludeKChart viewModelPage = null;
        Float viewModelSixtyMAValueGetValue = null;
        String viewModelLongShortTrendValueGetValue = null;
        Float viewModelTwentyMAValueGetValue = null;
        LiveData<Float> viewModelFiveMAValue = null;
        // Reads the field once, so the whole pass uses the same model even if setViewModel runs at
        // the same time.
        MarketLongShortChartViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelShortLineTrendTitle = null;
        String viewModelShortLineTrendTitleGetValue = null;
        MutableLiveData<String> viewModelLongShortTrendTitle = null;
        String viewModelLongShortTrendTitleGetValue = null;
        LiveData<Float> viewModelSixtyMAValue = null;
        LiveData<OHLCVEntry> viewModelCandleValue = null;
        LiveData<String> viewModelLongShortTrendValue = null;
        LiveData<String> viewModelShortLineTrendValue = null;
        LiveData<Float> viewModelTwentyMAValue = null;

        // Only the view model bits; the included bindings rebind themselves
        if ((dirtyFlags & 0x1ff4L) != 0) {


            // Each block tests its own change bit plus 0x800 and 0x1000, so it runs on its own
            // LiveData emitting, on a new view model, or on a full refresh.
            if ((dirtyFlags & 0x1804L) != 0) {
                if (viewModel != null) {
                    viewModelFiveMAValue = viewModel.getFiveMAValue();
                }
                // Registers this LiveData under local id 2, replacing any earlier one, so a new
                // view model's data is observed and the old one's is dropped; passing null stops
                // observing.
                updateLiveDataRegistration(2, viewModelFiveMAValue);
                if (viewModelFiveMAValue != null) {
                    viewModelFiveMAValueGetValue = viewModelFiveMAValue.getValue();
                }
            }
            // The page value is a plain getter rather than LiveData, so it is read only when the
            // model is replaced or everything is invalidated, never on its own.
            if ((dirtyFlags & 0x1800L) != 0) {
                if (viewModel != null) {
                    viewModelPage = viewModel.getPage();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                if (viewModel != null) {
                    viewModelLongShortTrendValue = viewModel.getLongShortTrendValue();
                }
                // Each LiveData is registered under the local id that onFieldChange maps back to
                // its dirty bit; for example id 4 sets 0x10, which selects this block again.
                updateLiveDataRegistration(4, viewModelLongShortTrendValue);
                if (viewModelLongShortTrendValue != null) {
                    viewModelLongShortTrendValueGetValue = viewModelLongShortTrendValue.getValue();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                if (viewModel != null) {
                    viewModelTwentyMAValue = viewModel.getTwentyMAValue();
                }
                updateLiveDataRegistration(5, viewModelTwentyMAValue);
                if (viewModelTwentyMAValue != null) {
                    viewModelTwentyMAValueGetValue = viewModelTwentyMAValue.getValue();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                if (viewModel != null) {
                    viewModelShortLineTrendValue = viewModel.getShortLineTrendValue();
                }
                updateLiveDataRegistration(6, viewModelShortLineTrendValue);
                if (viewModelShortLineTrendValue != null) {
                    viewModelShortLineTrendValueGetValue = viewModelShortLineTrendValue.getValue();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                if (viewModel != null) {
                    viewModelShortLineTrendTitle = viewModel.getShortLineTrendTitle();
                }
                updateLiveDataRegistration(7, viewModelShortLineTrendTitle);
                if (viewModelShortLineTrendTitle != null) {
                    viewModelShortLineTrendTitleGetValue = viewModelShortLineTrendTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                if (viewModel != null) {
                    viewModelCandleValue = viewModel.getCandleValue();
                }
                updateLiveDataRegistration(8, viewModelCandleValue);
                if (viewModelCandleValue != null) {
                    viewModelCandleValueGetValue = viewModelCandleValue.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                if (viewModel != null) {
                    viewModelLongShortTrendTitle = viewModel.getLongShortTrendTitle();
                }
                updateLiveDataRegistration(9, viewModelLongShortTrendTitle);
                if (viewModelLongShortTrendTitle != null) {
                    viewModelLongShortTrendTitleGetValue = viewModelLongShortTrendTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                if (viewModel != null) {
                    viewModelSixtyMAValue = viewModel.getSixtyMAValue();
                }
                updateLiveDataRegistration(10, viewModelSixtyMAValue);
                if (viewModelSixtyMAValue != null) {
                    viewModelSixtyMAValueGetValue = viewModelSixtyMAValue.getValue();
                }
            }
        }
        // The chart height is read from a dimension resource only on a full refresh, because
        // nothing in the view model affects it.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.viewBarChart1.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
            this.viewBarChart2.setChartHeight(getRoot().getResources().getDimension(R.dimen._120sdp));
        }
        // The setters below reuse the masks of the blocks above, so each child setter fires
        // exactly when its value has just been read.
        if ((dirtyFlags & 0x1a00L) != 0) {
            this.viewBarChart1.setChartTitle(viewModelLongShortTrendTitleGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            this.viewBarChart1.setChartCurrentValue(viewModelLongShortTrendValueGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.viewBarChart2.setChartCurrentValue(viewModelShortLineTrendValueGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            this.viewBarChart2.setChartTitle(viewModelShortLineTrendTitleGetValue);
        }
        // Values go to the combined chart only through its own setters; the child applies them
        // when it is flushed below.
        if ((dirtyFlags & 0x1804L) != 0) {
            this.viewKChart.setFiveMACurrentValue(viewModelFiveMAValueGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.viewKChart.setTwentyMACurrentValue(viewModelTwentyMAValueGetValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.viewKChart.setSixtyMACurrentValue(viewModelSixtyMAValueGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            this.viewKChart.setOhlcvEntry(viewModelCandleValueGetValue);
        }
        // Uses the page read above, so it updates only when the model is replaced or on a full
        // refresh.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.viewKChart.setPage(viewModelPage);
        }
        // The children are flushed after their setters run, so the values set in this pass are
        // applied at once rather than waiting for their own scheduled rebind.
        executeBindingsOn(viewKChart);
        executeBindingsOn(viewBarChart1);
        executeBindingsOn(viewBarChart2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewBarChart2
        flag 1 (0x2L): viewBarChart1
        flag 2 (0x4L): viewModel.fiveMAValue
        flag 3 (0x8L): viewKChart
        flag 4 (0x10L): viewModel.longShortTrendValue
        flag 5 (0x20L): viewModel.twentyMAValue
        flag 6 (0x40L): viewModel.shortLineTrendValue
        flag 7 (0x80L): viewModel.shortLineTrendTitle
        flag 8 (0x100L): viewModel.candleValue
        flag 9 (0x200L): viewModel.longShortTrendTitle
        flag 10 (0x400L): viewModel.sixtyMAValue
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
