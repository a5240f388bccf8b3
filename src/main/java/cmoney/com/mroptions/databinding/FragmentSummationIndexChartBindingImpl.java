/*
 * Concrete binding that feeds the view model's candle LiveData into the nested K-chart binding.
 * setViewModel, a change in that LiveData and a change in the child binding each set a dirty bit
 * and request a rebind. executeBindings snapshots and clears the bits under a lock and reads
 * viewModel.getCandleValue(). It then re-registers that LiveData as observed field 1, passes its
 * current value to viewKChart.setOhlcvEntry and runs the child's pending bindings. invalidateAll
 * and setLifecycleOwner are forwarded to the child so both stay in step.
 */
package cmoney.com.mroptions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.R;

public class FragmentSummationIndexChartBindingImpl extends FragmentSummationIndexChartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One nested layout, layout_k_chart, sits inside the root (slot 0) and takes slot 1; size
        // 2 matches those two slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"layout_k_chart"},
            new int[] {1},
            new int[] {R.layout.layout_k_chart});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentSummationIndexChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout and the nested K-chart binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSummationIndexChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 2. Field 0 is the child binding and field 1 is the candle LiveData,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (cmoney.com.mroptions.databinding.LayoutKChartBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the plain invalidation bit. Because it lies inside the 0xe mask, a full
                // invalidation re-reads the view model in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the child too, so its views are refreshed on the next pass.
        viewKChart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding.
        if (viewKChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: viewModel variable id
        if (11 == variableId) {
            setViewModel((cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexChartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is the view-model bit. ORing it in keeps bits already set by earlier changes.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that property 11 changed, then schedules the rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewKChart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewKChart((cmoney.com.mroptions.databinding.LayoutKChartBinding) object, fieldId);
            case 1 :
                // Field 1 is the LiveData registered in executeBindings; this case fires when its
                // value changes.
                return onChangeViewModelCandleValue((androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewKChart(cmoney.com.mroptions.databinding.LayoutKChartBinding ViewKChart, int fieldId) {
        // 0: change of any field
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is outside the 0xe mask. A dirty value of just 0x1 gives 0x1 & 0xe =
                    // 0, so a child change alone does not re-read the view model.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCandleValue(androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> ViewModelCandleValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock. A change that arrives during the
            // rest of this method sets fresh bits and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<cmoney.com.mroptions.chart.model.OHLCVEntry> viewModelCandleValue = null;
        cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexChartViewModel viewModel = mViewModel;
        cmoney.com.mroptions.chart.model.OHLCVEntry viewModelCandleValueGetValue = null;

        // 0xe covers 0x2 (candle LiveData), 0x4 (view model) and 0x8 (full invalidation). For
        // example, a new view model gives 0x4 & 0xe = 0x4, so the chart entry is recomputed.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.candleValue
                    viewModelCandleValue = viewModel.getCandleValue();
                }
                // Registering on every pass, even with null, moves observation to the current
                // model's LiveData and drops the previous one, so a replaced model stops driving
                // the chart.
                updateLiveDataRegistration(1, viewModelCandleValue);

                // A null model or null LiveData leaves the entry null, and that null is passed on
                // to the chart as it is.
                if (viewModelCandleValue != null) {
                    // read viewModel.candleValue.getValue()
                    viewModelCandleValueGetValue = viewModelCandleValue.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.viewKChart.setOhlcvEntry(viewModelCandleValueGetValue);
        }
        // Runs the child's pending bindings after its entry was set, so the chart updates in the
        // same pass.
        executeBindingsOn(viewKChart);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewKChart
        flag 1 (0x2L): viewModel.candleValue
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
