/*
 * Holds the chart data passed to initChartData and splits it into separate candle and trend lists
 * for the chart. A highlighted index picks the row whose candle and rounded trend value are shown.
 * That index defaults to the last row on the first load, and onValueHighlighted moves it. Later
 * loads leave it unchanged.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import cmoney.com.mroptions.utils.combine
import cmoney.com.mroptions.viewModel.BaseViewModel

import kotlin.math.roundToInt

class TrendBandChartViewModel : BaseViewModel(),
    TrendBandChartController {

    private val chartData = MutableLiveData<TrendBandChartModel>()
    val candleData = Transformations.map(chartData) { model ->
        model.entries.map {
            it.candleData
        }
    }
    val trendData = Transformations.map(chartData) { model ->
        model.entries.map {
            it.trendData
        }
    }

    private val highlightedIndex = MutableLiveData<Int>()
    /**
     * Reads chartData.value directly. A null index falls back to row 0, and an index past the end
     * gives null through getOrNull.
     */
    val candleValue = Transformations.map(highlightedIndex.combine(chartData)) {
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.candleData
    }
    val trendValue = Transformations.map(highlightedIndex.combine(chartData)) {
        // A trend value of 17234.6 becomes "17235". A missing row or value gives "-".
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.trendData?.value?.roundToInt()?.toString() ?: "-"
    }

    var trendBandChartEventListener: TrendBandChartEventListener? = null

    override fun initChartData(data: TrendBandChartModel, isUpdate: Boolean) {
        chartData.value = data
        // Only the first call moves the highlight, for example to index 119 for 120 rows. Later
        // calls keep the current index.
        if (!hadInitChartData) {
            highlightedIndex.value = data.entries.size - 1
            hadInitChartData = true
        }
    }

    private var hadInitChartData = false

    override fun setEventListener(listener: TrendBandChartEventListener) {
        trendBandChartEventListener = listener
    }

    // A null index selects the last entry; without chart data nothing changes.
    fun onValueHighlighted(index: Int?) {
        if (index == null) {
            chartData.value?.entries?.size?.let { highlightedIndex.value = it - 1 }
        } else if (index in 0..(chartData.value?.entries?.size ?: Int.MAX_VALUE)) {
            highlightedIndex.value = index
        }
    }

    val trendTitle = MutableLiveData("趨勢波段")
}
