/*
 * Shows a candlestick chart with 5, 20 and 60 moving averages above two bar charts, all fed by
 * LiveData from a view model shared with the parent fragment. onCreateView sets up the binding,
 * then the chart managers, then the listeners, then the observers that push data into the
 * managers. Gestures and highlights are synced across the three charts, and a selection reports
 * its index to the view model. The select-line toggle drives highlight mode: checking it
 * highlights the rightmost visible entry and enables tap highlighting, while unchecking it clears
 * every highlight and disables tapping.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.chart.OnChartValueHighlightListener
import cmoney.com.mroptions.chart.OnGestureEventListener
import cmoney.com.mroptions.chart.setSyncGestureListenerEachOther
import cmoney.com.mroptions.chart.setSyncHighlightEachOther
import cmoney.com.mroptions.chart.barchart.BarChartManager
import cmoney.com.mroptions.chart.kchart.CombinedChartManager
import cmoney.com.mroptions.chart.kchart.DataFrameSize
import cmoney.com.mroptions.databinding.FragmentMarketLongShortChartBinding

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.highlight.Highlight

class MarketLongShortChartFragment : BaseFragment(), OnChartValueHighlightListener {

    companion object {
        @JvmStatic
        fun newInstance() = MarketLongShortChartFragment()
    }

    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent get this same
     * instance, built by the factory.
     */
    private val viewModel: MarketLongShortChartViewModel by viewModels(
        { requireParentFragment() },
        { MarketLongShortChartViewModelFactory() }
    )

    private lateinit var binding: FragmentMarketLongShortChartBinding

    private lateinit var combinedChartManager: CombinedChartManager

    private lateinit var barChart1Manager: BarChartManager

    private lateinit var barChart2Manager: BarChartManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // lifecycleOwner is set so layout bindings to the view model's LiveData follow the view
        // lifecycle, not the fragment's.
        binding = FragmentMarketLongShortChartBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MarketLongShortChartFragment.viewModel
        }
        // The managers are lateinit and must exist before bindData registers observers that call
        // them.
        initChartManager()
        setListener()
        bindData()
        return binding.root
    }

    /**
     * Lets the parent drive the charts through the controller interface without exposing the
     * fragment's view model type.
     */
    fun getChartController(): MarketLongShortChartController = viewModel

    private fun initChartManager() {
        combinedChartManager =
            CombinedChartManager(binding.viewKChart.chartCandle, DataFrameSize.Day)
        barChart1Manager = BarChartManager(binding.viewBarChart1.chartBar)
        barChart2Manager = BarChartManager(binding.viewBarChart2.chartBar, 1)

    }

    private fun setListener() {
        val listener =
            object: OnGestureEventListener {
                // Reaching the left edge is forwarded only if an event listener is set; otherwise
                // it is dropped.
                override fun onScrollLeftEnd() {
                    viewModel.marketLongShortEventListener?.onScrollLeftEnd()
                }

                override fun onCancelHighlight() {
                    // Unchecking fires onSelectBtCheckedListener, which clears highlights on all
                    // three charts and turns off tap highlighting.
                    binding.viewKChart.btSelectLine.isChecked = false
                }
            }
        setSyncGestureListenerEachOther(arrayOf<Chart<*>>(
            binding.viewKChart.chartCandle,
            binding.viewBarChart1.chartBar,
            binding.viewBarChart2.chartBar
        ), listener)

        setSyncHighlightEachOther(arrayOf<Chart<*>>(
            binding.viewKChart.chartCandle,
            binding.viewBarChart1.chartBar,
            binding.viewBarChart2.chartBar
        ), this)

        binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
    }

    private fun bindData() {
        viewModel.kChartData.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped so a chart keeps its last data.
            it ?: return@Observer
            combinedChartManager.setData(
                it.candleData,
                true,
                it.fiveMAData,
                it.twentyMAData,
                it.sixtyMAData
            )
        })
        viewModel.longShortTrendData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            barChart1Manager.setData(it)
        })
        viewModel.shortLineTrendData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            barChart2Manager.setData(it)
        })
    }

    override fun chartValueSelected(tag: Int, index: Int) {
        // A negative index means nothing was selected, so the view model is not updated.
        if (index < 0) return
        viewModel.onValueHighlighted(index)

        if (!binding.viewKChart.btSelectLine.isChecked) {
            // The listener is detached while checking the toggle; otherwise the check would
            // re-highlight the rightmost entry and override the tapped one.
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(null)
            binding.viewKChart.btSelectLine.isChecked = true
            setAllChartHighlightPerTapEnable(true)
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(
                onSelectBtCheckedListener
            )
        }
    }

    private val onSelectBtCheckedListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Highlight the rightmost visible entry
                val highlight =
                    Highlight(
                        binding.viewKChart.chartCandle.highestVisibleX - 0.5f,
                        Float.NaN,
                        0
                    ).apply {
                        // Targets the data set at index 1 of the combined data, with x set to half
                        // a unit left of the right edge, e.g. highestVisibleX 30.5 gives x 30.0.
                        dataIndex = 1
                    }
                // Passing true calls the highlight listener, so the sync spreads the selection to
                // the bar charts and chartValueSelected updates the view model.
                binding.viewKChart.chartCandle.highlightValue(highlight, true)
                setAllChartHighlightPerTapEnable(true)
            } else {
                // Highlights are cleared before tap highlighting is disabled.
                cancelAllHighlightedValue()
                setAllChartHighlightPerTapEnable(false)
            }
        }

    private fun cancelAllHighlightedValue() {
        // Passing false clears without calling listeners, so the view model is told about the
        // cleared selection directly below.
        binding.viewKChart.chartCandle.highlightValue(null, false)
        binding.viewBarChart1.chartBar.highlightValue(null, false)
        binding.viewBarChart2.chartBar.highlightValue(null, false)
        viewModel.onValueHighlighted(null)
    }

    private fun setAllChartHighlightPerTapEnable(isEnable: Boolean) {
        binding.viewKChart.chartCandle.isHighlightPerTapEnabled = isEnable
        binding.viewBarChart1.chartBar.isHighlightPerTapEnabled = isEnable
        binding.viewBarChart2.chartBar.isHighlightPerTapEnabled = isEnable
    }

}
