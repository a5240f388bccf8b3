/*
 * Shows a candlestick chart for summation index data, driven by a view model that lives in the
 * parent fragment's store. The parent gets that same view model through getChartController and
 * pushes data into it; this fragment observes candleData and clearChart and renders them through
 * KChartManager. Scroll gestures decide whether new data jumps to the latest candle. The
 * select-line toggle and chart taps are kept in step, so highlighting one candle checks the toggle
 * and unchecking it clears the highlight.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.createViewModelLazy

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.chart.OnChartValueHighlightListener
import cmoney.com.mroptions.chart.OnGestureEventListener
import cmoney.com.mroptions.chart.setSyncGestureListenerEachOther
import cmoney.com.mroptions.chart.setSyncHighlightEachOther
import cmoney.com.mroptions.chart.kchart.KChartManager
import cmoney.com.mroptions.databinding.FragmentSummationIndexChartBinding
import cmoney.com.mroptions.extension.toClear

import com.github.mikephil.charting.charts.Chart

class SummationIndexChartFragment : BaseFragment(), OnChartValueHighlightListener {

    private lateinit var binding: FragmentSummationIndexChartBinding

    companion object {
        @JvmStatic
        fun newInstance() = SummationIndexChartFragment()
    }

    // Shared with the parent fragment so the parent can drive the chart through the controller
    private val viewModelDelegate = createViewModelLazy(
        viewModelClass = SummationIndexChartViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        factoryProducer = { SummationIndexChartViewModelFactory() }
    )

    /**
     * Recreated whenever clearChart emits true, so after a clear it always wraps the freshly
     * cleared chart.
     */
    private lateinit var kChartManager: KChartManager

    /**
     * Starts true, becomes false when the user scrolls into the middle and true again at the right
     * end; setData receives it so incoming data does not pull a user who scrolled back to the
     * newest candles.
     */
    private var isNeedMoveToMax: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSummationIndexChartBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SummationIndexChartFragment.getViewModel()
        }
        // Must run before bindData, because the candleData observer calls kChartManager.setData
        // and a lateinit field read before assignment throws.
        initChartManager()
        setListener()
        bindData()
        return binding.root
    }

    /**
     * Returns the view model typed as the controller, so the parent's initChartData calls feed the
     * LiveData this fragment observes; requireParentFragment throws if this fragment is not nested
     * in a parent.
     */
    fun getChartController(): SummationIndexChartController {
        return getViewModel()
    }

    private fun initChartManager() {
        kChartManager = KChartManager(binding.viewKChart.chartCandle)
    }

    private fun setListener() {
        val combineGestureEventListener = object : OnGestureEventListener {
            override fun onTapLockedArea() {
                super.onTapLockedArea()
            }

            override fun onScrollLeftEnd() {
                getViewModel().summationIndexChartEventListener?.onScrollLeftEnd()
            }

            override fun onScrollRightEnd() {
                isNeedMoveToMax = true
            }

            override fun onScrollMiddle() {
                isNeedMoveToMax = false
            }

            // Unchecking the toggle fires onSelectBtCheckedListener's else branch, which clears
            // the highlight and turns off per-tap highlighting.
            override fun onCancelHighlight() {
                binding.viewKChart.btSelectLine.isChecked = false
            }
        }
        setSyncGestureListenerEachOther(arrayOf<Chart<*>>(binding.viewKChart.chartCandle), gestureEventListener = combineGestureEventListener)
        setSyncHighlightEachOther(arrayOf<Chart<*>>(binding.viewKChart.chartCandle), listener = this)
        binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
    }

    private fun bindData() {
        // Null emissions are ignored, so the chart only empties through clearChart.
        getViewModel().candleData.observe(viewLifecycleOwner, {
            if (it != null) {
                kChartManager.setData(it, isNeedMoveToMax)
            }
        })
        getViewModel().clearChart.observe(viewLifecycleOwner, {
            if (it) {
                binding.viewKChart.chartCandle.toClear()
                setEmptyValue()
                initChartManager()
            }
        })
    }

    /**
     * A negative index means no entry was hit and is ignored. The toggle is checked with its
     * listener detached, because the checked branch would otherwise re-highlight at the right edge
     * and replace the candle the user tapped.
     */
    override fun chartValueSelected(tag: Int, index: Int) {
        if (index < 0) {
            return
        }
        getViewModel().onValueHighlighted(index)
        if (binding.viewKChart.btSelectLine.isChecked.not()) {
            // Check the button without triggering its listener
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(null)
            binding.viewKChart.btSelectLine.isChecked = true
            setAllChartHighlightPerTapEnable(true)
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
        }
    }

    private fun cancelAllHighlightedValue() {
        // Passing false clears the highlight without calling chartValueSelected, so the view model
        // is told of the null highlight directly on the next line.
        binding.viewKChart.chartCandle.highlightValue(null, false)
        getViewModel().onValueHighlighted(null)
    }

    private val onSelectBtCheckedListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            // Aims just inside the right edge, e.g. a highestVisibleX of 120.5 becomes 120.0,
            // picking the last visible candle; passing true routes the highlight through
            // chartValueSelected, which finds the toggle already checked.
            val targetX = binding.viewKChart.chartCandle.highestVisibleX - 0.5f
            binding.viewKChart.chartCandle.highlightValue(targetX, 0, true)
            setAllChartHighlightPerTapEnable(true)
        } else {
            cancelAllHighlightedValue()
            setAllChartHighlightPerTapEnable(false)
        }
    }

    private fun setAllChartHighlightPerTapEnable(isEnable: Boolean) {
        binding.viewKChart.chartCandle.setHighlightPerTapEnabled(isEnable)
    }

    private fun setShowLoading(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        binding.viewKChart.flLoading.visibility = visibility
    }

    /**
     * Resets the open, high, close and low readout to dashes after a clear.
     */
    private fun setEmptyValue() {
        binding.viewKChart.tvKChartInfo.text = "開-   高-   收-   低- "
    }

    private fun getViewModel() = viewModelDelegate.value
}
