/*
 * Holds the data behind a stethoscope chart: one candle series plus five sub-charts whose
 * indicator type can be switched. initChartData stores the model and each chart's type. Each
 * chart's series, title and value text is derived from those LiveData through Transformations.map
 * over combined sources. A shared highlighted index picks which entry the values show; it follows
 * the last entry unless the user holds a highlight. Lock flags can replace values with "-". Type
 * changes go through requireChangeChartType, which tells the listener before storing the new type.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.utils.CombineLiveData
import cmoney.com.mroptions.utils.combine
import cmoney.com.mroptions.viewModel.BaseViewModel

import kotlin.math.roundToInt

class TwStockIndexesStethoscopeChartViewModel : BaseViewModel(), TwStockIndexesStethoscopeChartController {
    /**
     * Starts at 50f; only the read-only chartBaseValue is exposed.
     */
    private val _chartBaseValue: MutableLiveData<Float> = MutableLiveData(50f)
    val chartBaseValue: LiveData<Float> = _chartBaseValue

    /**
     * Assigned only by initChartData, and only when entries are non-empty, so an empty update
     * keeps the previous model and sets clearChart instead.
     */
    private val chartData = MutableLiveData<TwStockIndexesStethoscopeChartModel>()
    /**
     * Every type starts as NONE, so before the first model arrives titles are "" and any value
     * with a non-null index reads "0" (NONE maps to 0f).
     */
    private val chart1Type = MutableLiveData(TwStockIndexesStethoscopeChartType.NONE)
    private val chart2Type = MutableLiveData(TwStockIndexesStethoscopeChartType.NONE)
    private val chart3Type = MutableLiveData(TwStockIndexesStethoscopeChartType.NONE)
    private val chart4Type = MutableLiveData(TwStockIndexesStethoscopeChartType.NONE)
    private val chart5Type = MutableLiveData(TwStockIndexesStethoscopeChartType.NONE)

    /**
     * 畫線圖/標題/數值
     */
    val candleData = Transformations.map(chartData) { model ->
        model.entries.map { it.candleData }
    }

    /**
     * The `!!` relies on the type LiveData never holding null. getChartData reads chartData.value
     * itself rather than the paired value, so it always uses the model currently stored.
     */
    val chart1Data = Transformations.map(combine(chartData, chart1Type)) {
        getChartData(it.second!!)
    }

    val chart2Data = Transformations.map(combine(chartData, chart2Type)) {
        getChartData(it.second!!)
    }

    val chart3Data = Transformations.map(combine(chartData, chart3Type)) {
        getChartData(it.second!!)
    }

    val chart4Data = Transformations.map(combine(chartData, chart4Type)) {
        getChartData(it.second!!)
    }

    val chart5Data = Transformations.map(combine(chartData, chart5Type)) {
        getChartData(it.second!!)
    }

    /**
     * Titles depend only on the chart's type, so they update when the type cycles even without new
     * data.
     */
    val chart1Title = Transformations.map(chart1Type) {
        getChartTitle(it)
    }

    val chart2Title = Transformations.map(chart2Type) {
        getChartTitle(it)
    }

    val chart3Title = Transformations.map(chart3Type) {
        getChartTitle(it)
    }

    val chart4Title = Transformations.map(chart4Type) {
        getChartTitle(it)
    }

    val chart5Title = Transformations.map(chart5Type) {
        getChartTitle(it)
    }

    /**
     * Entry index whose values are shown; initChartData moves it to the last entry unless the user
     * is holding a highlight.
     */
    private val highlightedIndex = MutableLiveData<Int>()

    /**
     * When true, every chart value reads "-", whatever the index.
     */
    private val chartHighlightInLockRect = MutableLiveData(false)

    /**
     * A null index falls back to entry 0, and getOrNull yields null for an index past the end,
     * e.g. index 30 with 30 entries.
     */
    val candleValue = Transformations.map(combine(highlightedIndex, chartData)) {
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.candleData
    }

    /**
     * The four sources are read as it.first to it.fourth in argument order and passed to
     * getChartValue.
     */
    val chart1Value = Transformations.map(CombineLiveData(highlightedIndex, chart1Type, chartData, chartHighlightInLockRect)) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart2Value = Transformations.map(CombineLiveData(highlightedIndex, chart2Type, chartData, chartHighlightInLockRect)) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart3Value = Transformations.map(CombineLiveData(highlightedIndex, chart3Type, chartData, chartHighlightInLockRect)) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart4Value = Transformations.map(CombineLiveData(highlightedIndex, chart4Type, chartData, chartHighlightInLockRect)) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart5Value = Transformations.map(CombineLiveData(highlightedIndex, chart5Type, chartData, chartHighlightInLockRect)) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    private val _isDisplayLock = MutableLiveData(false)
    val isDisplayLock: LiveData<Boolean> = _isDisplayLock

    private val _isHighlighted = MutableLiveData(false)
    val isHighlighted: LiveData<Boolean> = _isHighlighted

    /**
     * Set to true when an update has no entries, and to false on every non-empty update.
     */
    val clearChart = MutableLiveData<Boolean>(false)

    var twStockIndexesStethoscopeChartEventListener: TwStockIndexesStethoscopeChartEventListener? = null

    /**
     * True from onValueHighlighted until onValueHighlightCancel, so periodic updates do not pull a
     * user's highlight back to the last entry.
     */
    private var currentHighlightEnable = false
    override fun initChartData(data: TwStockIndexesStethoscopeChartModel, isUpdate: Boolean) {
        // Covers both null and empty entry lists.
        if (data.entries.isNullOrEmpty()) {
            clearChart.value = true
        } else {
            clearChart.value = false
            chartData.value = data
            chart1Type.value = data.chart1Type
            chart2Type.value = data.chart2Type
            chart3Type.value = data.chart3Type
            chart4Type.value = data.chart4Type
            chart5Type.value = data.chart5Type
            // Example: with 30 entries and no active highlight, the index becomes 29, so values
            // show the latest entry.
            if (!currentHighlightEnable) {
                highlightedIndex.value = data.entries.size - 1
            }
        }
    }

    override fun setDisplayLock(isShow: Boolean) {
        _isDisplayLock.value = isShow
    }

    /**
     * Called with whether the current highlight falls inside the lock rectangle; this feeds all
     * five value texts.
     */
    fun onHighlightInLockRect(inLockRect: Boolean) {
        chartHighlightInLockRect.value = inLockRect
    }

    fun onTapLockedArea() {
        twStockIndexesStethoscopeChartEventListener?.onTapLockedArea()
    }

    override fun setDisplayHighlight(isShow: Boolean) {
        _isHighlighted.value = isShow
    }

    override fun setEventListener(listener: TwStockIndexesStethoscopeChartEventListener) {
        twStockIndexesStethoscopeChartEventListener = listener
    }

    fun onValueHighlighted(index: Int) {
        // Accepts 0 through size inclusive; with no model the upper bound is Int.MAX_VALUE, so any
        // non-negative index passes. A negative index is ignored and leaves the highlight
        // unchanged. An index equal to size finds no entry, so the values show "-".
        if (index >= 0 && index <= (chartData.value?.entries?.size ?: Int.MAX_VALUE)) {
            highlightedIndex.value = index
            currentHighlightEnable = true
        }
    }

    fun onValueHighlightCancel() {
        currentHighlightEnable = false
        // Returns the highlight to the last entry. With no model this sets null, so values show
        // "-" and candleValue falls back to entry 0.
        highlightedIndex.value = chartData.value?.entries?.size?.minus(1)
    }

    /**
     * Moves the chosen chart to the next type in ordinal order, wrapping around and skipping NONE.
     * With six constants and NONE at ordinal 0, for example, ordinal 5 gives (5+1)%6=0, which is
     * NONE, so it uses (5+2)%6=1. chartOrder values outside 1 to 5 do nothing.
     */
    fun requireChangeChartType(chartOrder: Int) {
        when (chartOrder) {
            1 -> {
                val chartType = chart1Type.value!!
                val notAllow = TwStockIndexesStethoscopeChartType.NONE.ordinal
                var nextItem = (chartType.ordinal + 1) % TwStockIndexesStethoscopeChartType.values().size
                if (nextItem == notAllow) {
                    nextItem = (chartType.ordinal + 2) % TwStockIndexesStethoscopeChartType.values().size
                }
                val newChartType = TwStockIndexesStethoscopeChartType.values()[nextItem]
                // The listener gets the new type and the old one before the assignment, so
                // chart1Type still holds the old type during the callback.
                twStockIndexesStethoscopeChartEventListener?.onChart1ChangeType(newChartType, chart1Type.value!!)
                chart1Type.value = newChartType
            }

            2 -> {
                val chartType = chart2Type.value!!
                val notAllow = TwStockIndexesStethoscopeChartType.NONE.ordinal
                var nextItem = (chartType.ordinal + 1) % TwStockIndexesStethoscopeChartType.values().size
                if (nextItem == notAllow) {
                    nextItem = (chartType.ordinal + 2) % TwStockIndexesStethoscopeChartType.values().size
                }
                val newChartType = TwStockIndexesStethoscopeChartType.values()[nextItem]
                twStockIndexesStethoscopeChartEventListener?.onChart2ChangeType(newChartType, chart2Type.value!!)
                chart2Type.value = newChartType
            }

            3 -> {
                val chartType = chart3Type.value!!
                val notAllow = TwStockIndexesStethoscopeChartType.NONE.ordinal
                var nextItem = (chartType.ordinal + 1) % TwStockIndexesStethoscopeChartType.values().size
                if (nextItem == notAllow) {
                    nextItem = (chartType.ordinal + 2) % TwStockIndexesStethoscopeChartType.values().size
                }
                val newChartType = TwStockIndexesStethoscopeChartType.values()[nextItem]
                twStockIndexesStethoscopeChartEventListener?.onChart3ChangeType(newChartType, chart3Type.value!!)
                chart3Type.value = newChartType
            }

            4 -> {
                val chartType = chart4Type.value!!
                val notAllow = TwStockIndexesStethoscopeChartType.NONE.ordinal
                var nextItem = (chartType.ordinal + 1) % TwStockIndexesStethoscopeChartType.values().size
                if (nextItem == notAllow) {
                    nextItem = (chartType.ordinal + 2) % TwStockIndexesStethoscopeChartType.values().size
                }
                val newChartType = TwStockIndexesStethoscopeChartType.values()[nextItem]
                twStockIndexesStethoscopeChartEventListener?.onChart4ChangeType(newChartType, chart4Type.value!!)
                chart4Type.value = newChartType
            }

            5 -> {
                val chartType = chart5Type.value!!
                val notAllow = TwStockIndexesStethoscopeChartType.NONE.ordinal
                var nextItem = (chartType.ordinal + 1) % TwStockIndexesStethoscopeChartType.values().size
                if (nextItem == notAllow) {
                    nextItem = (chartType.ordinal + 2) % TwStockIndexesStethoscopeChartType.values().size
                }
                val newChartType = TwStockIndexesStethoscopeChartType.values()[nextItem]
                twStockIndexesStethoscopeChartEventListener?.onChart5ChangeType(newChartType, chart5Type.value!!)
                chart5Type.value = newChartType
            }
        }
    }

    /**
     * NONE returns null; every other type maps each entry to its series, giving one point per
     * entry. Returns null while no model is stored.
     */
    private fun getChartData(type: TwStockIndexesStethoscopeChartType): List<SimpleTimeValueEntry>? {
        return when (type) {
            TwStockIndexesStethoscopeChartType.NONE -> null
            TwStockIndexesStethoscopeChartType.SUPPORT_FORCE -> chartData.value?.entries?.map {
                it.supportForceData
            }

            TwStockIndexesStethoscopeChartType.ELECTRON_FORCE -> chartData.value?.entries?.map {
                it.electronForceData
            }

            TwStockIndexesStethoscopeChartType.WEIGHTED_50 -> chartData.value?.entries?.map {
                it.weighted50Data
            }

            TwStockIndexesStethoscopeChartType.MEDIUM_100 -> chartData.value?.entries?.map {
                it.medium100Data
            }

            TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES -> chartData.value?.entries?.map {
                it.financialFuturesData
            }
        }
    }

    /**
     * NONE gives an empty title; each other type has a fixed label.
     */
    private fun getChartTitle(type: TwStockIndexesStethoscopeChartType): String {
        return when (type) {
            TwStockIndexesStethoscopeChartType.NONE -> ""
            TwStockIndexesStethoscopeChartType.SUPPORT_FORCE -> "支撐力道"
            TwStockIndexesStethoscopeChartType.ELECTRON_FORCE -> "電子力道"
            TwStockIndexesStethoscopeChartType.WEIGHTED_50 -> "權值50"
            TwStockIndexesStethoscopeChartType.MEDIUM_100 -> "中型100"
            TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES -> "金融力道"
        }
    }

    /**
     * Checks in order, each giving "-" when it applies: a null index, a highlight inside the lock
     * rectangle, and a shown lock with the index on the last entry. Otherwise the type's value at
     * the index is rounded, e.g. 12.6f becomes "13". isDisplayLock is read at evaluation time and
     * is not one of the combined sources.
     */
    private fun getChartValue(
        index: Int?,
        type: TwStockIndexesStethoscopeChartType,
        chartData: TwStockIndexesStethoscopeChartModel?,
        isInLockRect: Boolean?
    ): String {
        return if (index != null) {
            val isInNegativeArea = (isInLockRect == true)
            if (isInNegativeArea) {
                "-"
            } else {
                // Only the last entry is masked by the lock; earlier entries still show their
                // values.
                val isOnNegativeArea = ((isDisplayLock.value == true) && (index == chartData?.entries?.size?.minus(1)))
                if (isOnNegativeArea) {
                    "-"
                } else {
                    val chartValue = when (type) {
                        TwStockIndexesStethoscopeChartType.NONE -> 0f
                        TwStockIndexesStethoscopeChartType.SUPPORT_FORCE -> chartData?.entries?.getOrNull(index)?.supportForceData?.value
                        TwStockIndexesStethoscopeChartType.ELECTRON_FORCE -> chartData?.entries?.getOrNull(index)?.electronForceData?.value
                        TwStockIndexesStethoscopeChartType.WEIGHTED_50 -> chartData?.entries?.getOrNull(index)?.weighted50Data?.value
                        TwStockIndexesStethoscopeChartType.MEDIUM_100 -> chartData?.entries?.getOrNull(index)?.medium100Data?.value
                        TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES -> chartData?.entries?.getOrNull(index)?.financialFuturesData?.value
                    }
                    // This exact value yields "-", the same as a missing entry or a missing series
                    // value.
                    if (chartValue == -9999f) {
                        "-"
                    } else {
                        chartValue?.roundToInt()?.toString() ?: "-"
                    }
                }
            }
        } else {
            "-"
        }
    }
}
