/*
 * Holds summation index chart data, which arrives through the controller interface, and exposes
 * both the candle list and the highlighted candle as LiveData for the view. initChartData stores
 * the model, or sets clearChart when there are no entries. The first non-empty load highlights the
 * last entry. onValueHighlighted then moves the highlight, and a null index falls back to the last
 * entry.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.utils.combine
import cmoney.com.mroptions.viewModel.BaseViewModel

class SummationIndexChartViewModel : BaseViewModel(), SummationIndexChartController {
    /**
     * Only the first non-empty load resets the highlight, so later updates keep the user's
     * selection.
     */
    private var hadInitChartData = false
    var summationIndexChartEventListener: SummationIndexChartEventListener? = null

    private val chartData = MutableLiveData<SummationIndexChartModel>()

    val candleData: LiveData<List<OHLCVEntry>> = Transformations.map(chartData) { timeLineModel ->
        timeLineModel.entries.map {
            it.candleData
        }
    }

    private val highlightedIndex = MutableLiveData<Int>()

    // Candle of the highlighted entry, re-evaluated when either the index or the chart data changes
    val candleValue: LiveData<OHLCVEntry> = Transformations.map(combine(highlightedIndex, chartData)) {
        // A null first value reads as index 0, and missing data or an out-of-range index emits
        // null; for example, with 5 entries, index 5 gives null.
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.candleData ?: return@map null
    }

    val clearChart = MutableLiveData(false)

    override fun initChartData(data: SummationIndexChartModel, isUpdate: Boolean) {
        if (data.entries.isNullOrEmpty()) {
            clearChart.value = true
            return
        }
        clearChart.value = false
        chartData.value = data
        if (!hadInitChartData) {
            highlightedIndex.value = data.entries.size - 1
            hadInitChartData = true
        }
    }

    override fun setEventListener(listener: SummationIndexChartEventListener) {
        summationIndexChartEventListener = listener
    }

    fun onValueHighlighted(index: Int?) {
        index ?: run {
            val chartSize = chartData.value?.entries?.size
            chartSize?.let {
                highlightedIndex.value = it - 1
            }
            return
        }

        if (index >= 0) {
            // With no data loaded yet, any non-negative index is accepted, while negative indexes
            // are ignored.
            val chartSize = chartData.value?.entries?.size ?: Int.MAX_VALUE
            if (index <= chartSize) {
                highlightedIndex.value = index
            }
        }
    }
}
