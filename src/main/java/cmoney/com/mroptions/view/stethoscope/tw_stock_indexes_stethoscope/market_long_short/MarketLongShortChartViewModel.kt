/*
 * Holds one chart data set and derives LiveData from it for the K chart, the two trend lines and
 * the value readouts. A caller pushes data through initChartData, and touches arrive through
 * onValueHighlighted. Both set highlightedIndex, which picks the entry whose candle,
 * moving-average and trend values the readouts show.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.utils.combine
import cmoney.com.mroptions.viewModel.BaseViewModel
import kotlin.math.roundToInt

class MarketLongShortChartViewModel : BaseViewModel(), MarketLongShortChartController {

    /**
     * Lets only the first initChartData call move the highlight to the newest entry, so later
     * refreshes keep the user's selection.
     */
    private var hadInitChartData = false

    var marketLongShortEventListener: MarketLongShortEventListener?= null

    private val chartData = MutableLiveData<MarketLongShortChartModel>()
    val page = Constant.PageIncludeKChart.MarketLongShort

    /**
     * Splits the entries into four parallel lists of the same length and order, one per candle or
     * moving-average series.
     */
    val kChartData = Transformations.map(chartData) {
        KChartData(
            candleData = it.entries.map { it.candleData },
            fiveMAData = it.entries.map { it.fiveMAData },
            twentyMAData = it.entries.map { it.twentyMAData },
            sixtyMAData = it.entries.map { it.sixtyMAData }
        )
    }

    val longShortTrendData = Transformations.map(chartData) { it.entries.map { it.longShortTrendData } }
    val shortLineTrendData = Transformations.map(chartData) { it.entries.map { it.shortLineTrendData } }

    private val highlightedIndex = MutableLiveData<Int?>()

    override fun initChartData(data: MarketLongShortChartModel, isUpdate: Boolean) {
        chartData.value = data

        if(!hadInitChartData) {
            // Points at the last index, so 120 entries give 119. An empty list gives -1, which the
            // readouts below treat as missing.
            highlightedIndex.value = data.entries.size - 1
            hadInitChartData = true
        }
    }

    override fun setEventListener(listener: MarketLongShortEventListener) {
        marketLongShortEventListener = listener
    }

    val candleValue = Transformations.map(highlightedIndex.combine(chartData)) {
        // A null highlight reads entry 0, and an index outside the list yields null.
        chartData.value?.entries?.getOrNull(it.first?: 0)?.candleData
    }

    val longShortTrendValue = Transformations.map(highlightedIndex.combine(chartData)) {
        // Rounds the trend value to a whole number, so 63.6 becomes "64". A missing entry or value
        // shows "-".
        chartData.value?.entries?.getOrNull(it.first?: 0)?.longShortTrendData?.value?.roundToInt()?.toString() ?: "-"
    }

    val shortLineTrendValue = Transformations.map(highlightedIndex.combine(chartData)) {
        chartData.value?.entries?.getOrNull(it.first?: 0)?.shortLineTrendData?.value?.roundToInt()?.toString() ?: "-"

    }

    val fiveMAValue = Transformations.map(highlightedIndex.combine(chartData)) {
        // A missing moving-average value shows as 0f rather than a dash.
        chartData.value?.entries?.getOrNull(it.first?: 0)?.fiveMAData?.value ?: 0f
    }
    val twentyMAValue = Transformations.map(highlightedIndex.combine(chartData)) {
        chartData.value?.entries?.getOrNull(it.first?: 0)?.twentyMAData?.value ?: 0f
    }
    val sixtyMAValue = Transformations.map(highlightedIndex.combine(chartData)) {
        chartData.value?.entries?.getOrNull(it.first?: 0)?.sixtyMAData?.value ?: 0f
    }
    val longShortTrendTitle = MutableLiveData<String>("多空指標")
    val shortLineTrendTitle = MutableLiveData<String>("短線多空")

    fun onValueHighlighted(index: Int?) {
        if(index != null) {
            // Elvis binds tighter than <=, so with no chart data any non-negative index is
            // accepted. An index below zero or above the entry count is ignored and the previous
            // highlight stays.
            if (index >= 0 && index <= chartData.value?.entries?.size ?: Int.MAX_VALUE) {
                this.highlightedIndex.value = index
            }
        } else {
            // No highlight: fall back to the last entry
            chartData.value?.entries?.size?.let { this.highlightedIndex.value = it - 1 }
        }
    }
}
