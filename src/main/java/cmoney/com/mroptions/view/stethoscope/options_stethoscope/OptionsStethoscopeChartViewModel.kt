/*
 * Turns one OptionsStethoscopeChartModel into display streams for a candlestick chart, a trend
 * chart, a transaction-type statistic chart and four sub-charts whose series can be switched. Data
 * comes in through initChartData, which stores the model and each slot's chart type; every public
 * LiveData is a Transformations.map over those sources, so series, titles and highlighted-value
 * strings are recomputed whenever a source changes. The highlight index is moved by
 * onValueHighlighted and onValueHighlightCancel, and the currentHighlightEnable flag decides
 * whether new data resets the highlight to the last point. requireChangeChartType cycles a slot's
 * type and notifies the listener before updating it.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.utils.CombineLiveData
import cmoney.com.mroptions.utils.combine
import cmoney.com.mroptions.viewModel.BaseViewModel

import kotlin.math.absoluteValue
import kotlin.math.roundToInt

@Suppress("MemberVisibilityCanBePrivate", "unused")
class OptionsStethoscopeChartViewModel :
    BaseViewModel(),
    OptionsStethoscopeChartController {

    /**
     * Stays null until setEventListener is called; until then scroll, tap and type-change
     * notifications are dropped without effect.
     */
    private var eventListener: OptionsStethoscopeChartEventListener? = null

    /**
     * 圖表 base value
     */
    private val _chartBaseValue: MutableLiveData<Float> = MutableLiveData(0f)
    val chartBaseValue: LiveData<Float> = _chartBaseValue

    /**
     * 圖表要顯示的資料
     */
    private val chartData = MutableLiveData<OptionsStethoscopeChartModel>()
    /**
     * Each slot starts as NONE, so its series is null and its title empty until initChartData
     * assigns real types.
     */
    private val chart1Type = MutableLiveData<OptionsStethoscopeChartType>(OptionsStethoscopeChartType.NONE)
    private val chart2Type = MutableLiveData<OptionsStethoscopeChartType>(OptionsStethoscopeChartType.NONE)
    private val chart3Type = MutableLiveData<OptionsStethoscopeChartType>(OptionsStethoscopeChartType.NONE)
    private val chart4Type = MutableLiveData<OptionsStethoscopeChartType>(OptionsStethoscopeChartType.NONE)

    // 各圖表合併後最終要顯示的資料
    val candleData: LiveData<List<OHLCVEntry>> = Transformations.map(chartData) { model ->
        model.entries.map { it.candleData }
    }
    val trendData: LiveData<TrendChartData> = Transformations.map(chartData) { model ->
        val originData = model.entries.map { it.trendData }
        // The first point keeps its own value and each later point becomes the change from the
        // previous point, with changes under 100 in magnitude flattened to 0; for example 1000,
        // 1050, 1300 gives 1000, 0, 250.
        val differenceData = originData.mapIndexed { index, timeValueEntry ->
            SimpleTimeValueEntry(
                timestamp = timeValueEntry.timestamp,
                value = if (index == 0) {
                    timeValueEntry.value
                } else {
                    timeValueEntry.value - originData[index - 1].value
                }.let {
                    if (it.absoluteValue < 100) {
                        0f
                    } else {
                        it
                    }
                }
            )
        }

        TrendChartData(originData, differenceData)
    }

    val transactionTypeStaticData: LiveData<TrendChartData> = Transformations.map(chartData) { model ->
        val originData = model.entries.map { it.transactionTypeStaticData }
        // Same difference series as the trend chart, but with a threshold of 500; for example
        // 2000, 2400, 3000 gives 2000, 0, 600.
        val differenceData = originData.mapIndexed { index, timeValueEntry ->
            SimpleTimeValueEntry(
                timestamp = timeValueEntry.timestamp,
                value = if (index == 0) {
                    timeValueEntry.value
                } else {
                    timeValueEntry.value - originData[index - 1].value
                }.let {
                    if (it.absoluteValue < 500) {
                        0f
                    } else {
                        it
                    }
                }
            )
        }

        TrendChartData(originData, differenceData)
    }

    /**
     * The !! assumes the slot's type is never null; getChartData reads chartData.value directly
     * rather than the pair's first element.
     */
    val chart1Data: LiveData<List<SimpleTimeValueEntry>?> =
        Transformations.map(chartData.combine(chart1Type)) {
            getChartData(it.second!!)
        }

    val chart2Data: LiveData<List<SimpleTimeValueEntry>?> =
        Transformations.map(chartData.combine(chart2Type)) {
            getChartData(it.second!!)
        }

    val chart3Data: LiveData<List<SimpleTimeValueEntry>?> =
        Transformations.map(chartData.combine(chart3Type)) {
            getChartData(it.second!!)
        }

    val chart4Data: LiveData<List<SimpleTimeValueEntry>?> =
        Transformations.map(chartData.combine(chart4Type)) {
            getChartData(it.second!!)
        }

    // 最終要顯示圖表的標題
    val trendTitle: LiveData<String> = Transformations.map(chartData) { it.trendTitle }
    val transactionTypeStatisticTitle: LiveData<String> = Transformations.map(chartData) { it.transactionTypeStatisticTitle }

    /**
     * Titles only recompute when the slot's type is set, reading chartData.value at that moment;
     * initChartData sets the model before the types so these titles see the new model.
     */
    val chart1Title: LiveData<String> = Transformations.map(chart1Type) { getChartTitle(it) }
    val chart2Title: LiveData<String> = Transformations.map(chart2Type) { getChartTitle(it) }
    val chart3Title: LiveData<String> = Transformations.map(chart3Type) { getChartTitle(it) }
    val chart4Title: LiveData<String> = Transformations.map(chart4Type) { getChartTitle(it) }

    // 目前 highlight 的 x index
    private val highlightedIndex = MutableLiveData<Int?>()

    // highlight 的點是否落在鎖定區塊內
    private val chartHighlightInLockRect = MutableLiveData<Boolean>(false)

    // 最終顯示的 highlight 資料值
    val candleValue = Transformations.map(highlightedIndex.combine(chartData)) {
        // A null index falls back to the first entry, and an out-of-range index yields null
        // through getOrNull.
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.candleData
    }

    val trendValue = Transformations.map(highlightedIndex.combine(chartData)) {
        // Rounds the highlighted trend value to a whole number, so 1234.6 shows as "1235"; any
        // missing link gives "-".
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.trendData?.value?.roundToInt()
            ?.toString() ?: "-"
    }

    val transactionStatisticValue = Transformations.map(highlightedIndex.combine(chartData)) {
        chartData.value?.entries?.getOrNull(it.first ?: 0)?.transactionTypeStaticData?.value?.roundToInt()
            ?.toString() ?: "-"
    }

    /**
     * Recomputes whenever the index, this slot's type, the model or the lock-rect flag changes;
     * the !! again assumes a non-null type.
     */
    val chart1Value = Transformations.map(
        CombineLiveData(
            highlightedIndex,
            chart1Type,
            chartData,
            chartHighlightInLockRect
        )
    ) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart2Value = Transformations.map(
        CombineLiveData(
            highlightedIndex,
            chart2Type,
            chartData,
            chartHighlightInLockRect
        )
    ) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart3Value = Transformations.map(
        CombineLiveData(
            highlightedIndex,
            chart3Type,
            chartData,
            chartHighlightInLockRect
        )
    ) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    val chart4Value = Transformations.map(
        CombineLiveData(
            highlightedIndex,
            chart4Type,
            chartData,
            chartHighlightInLockRect
        )
    ) {
        getChartValue(it.first, it.second!!, it.third, it.fourth)
    }

    // 目前是否有開啟鎖定效果
    private val _isDisplayLock = MutableLiveData(false)
    val isDisplayLock: LiveData<Boolean> = _isDisplayLock

    // 目前是否有開啟 highlight
    private val _isHighlighted = MutableLiveData(false)
    val isHighlighted: LiveData<Boolean> = _isHighlighted

    /**
     * 互動要清除畫面上圖表時使用
     */
    val clearChart = MutableLiveData(false)

    fun onValueHighlighted(index: Int) {
        // With no model loaded the upper bound is Int.MAX_VALUE, so any non-negative index is
        // accepted; an index equal to the entry count passes and later reads as missing, showing
        // "-".
        if (index < 0 || index > (chartData.value?.entries?.size ?: Int.MAX_VALUE)) return

        highlightedIndex.value = index
        // Marks the user as highlighting so that later initChartData calls leave this index in
        // place.
        currentHighlightEnable = true
    }

    /**
     * 取消 highlight, highlight 點回到圖表最後一個點
     */
    fun onValueHighlightCancel() {
        // The flag is cleared first, then the index jumps to the last entry; with no model the
        // index becomes null and the per-chart values show "-".
        currentHighlightEnable = false
        highlightedIndex.value = chartData.value?.entries?.let {
            it.size - 1
        }
    }

    /**
     * highlight 點落在鎖定區塊內
     */
    fun onHighlightInLockRect(inLockRect: Boolean) {
        chartHighlightInLockRect.value = inLockRect
    }

    /**
     * 滑動至最左端時通知
     */
    fun onScrollLeftEnd() {
        eventListener?.onScrollLeftEnd()
    }

    fun onTapLockedArea() {
        eventListener?.onTapLockedArea()
    }

    override fun initChartData(
        data: OptionsStethoscopeChartModel,
        isUpdate: Boolean
    ) {
        // On empty entries the previous model is not replaced; only clearChart tells the view to
        // clear.
        if (data.entries.isNullOrEmpty()) {
            clearChart.value = true

            if (!currentHighlightEnable) {
                // With zero entries this sets the index to -1, which getOrNull treats as missing,
                // so values read "-".
                highlightedIndex.value = data.entries.size - 1
            }
        } else {
            clearChart.value = false
            chartData.value = data

            // Types are assigned after chartData so the title and series mappings that read
            // chartData.value see the new model.
            chart1Type.value = data.chart1Type
            chart2Type.value = data.chart2Type
            chart3Type.value = data.chart3Type
            chart4Type.value = data.chart4Type

            if (!currentHighlightEnable) {
                highlightedIndex.value = data.entries.size - 1
            }
        }
    }

    override fun setDisplayLock(isShow: Boolean) {
        // Read by getChartValue to hide the last point's value while the lock is shown.
        _isDisplayLock.value = isShow
    }

    override fun setDisplayHighlight(isShow: Boolean) {
        _isHighlighted.value = isShow
    }

    override fun setEventListener(listener: OptionsStethoscopeChartEventListener) {
        this.eventListener = listener
    }

    /*** 切換圖表類別 ***/

    /**
     * 要求切換圖表至下一個類別 (目前)
     * @param chartOrder: 切換圖表順位
     */
    fun requireChangeChartType(chartOrder: Int) {
        // An order outside 1 to 4 leaves both types null, so the method returns at the null check
        // below without changing anything.
        var changedType: OptionsStethoscopeChartType? = null
        var originType : OptionsStethoscopeChartType? = null
        when(chartOrder) {
            1 -> {
                originType = chart1Type.value
                changedType = getNextChartType(chart1Type.value)
            }

            2 -> {
                originType = chart2Type.value
                changedType = getNextChartType(chart2Type.value)
            }
            3 -> {
                originType = chart3Type.value
                changedType = getNextChartType(chart3Type.value)
            }
            4 -> {
                originType = chart4Type.value
                changedType = getNextChartType(chart4Type.value)
            }
        }

        // 查看下週有無資料, 無資料則繼續查看下月
        val chartData = (this.chartData.value ?: return)
        val isNextWeekDataValid = chartData.isNextWeekDataValid
        // Skipping NEXT_WEEK to NEXT_MONTH happens only when the cycle lands on NEXT_WEEK; it does
        // not check whether NEXT_MONTH itself has data.
        if (changedType == OptionsStethoscopeChartType.NEXT_WEEK &&
            !isNextWeekDataValid) {
            changedType = OptionsStethoscopeChartType.NEXT_MONTH
        }

        // changedType is null only when the slot's current type was null, so past this point
        // originType is non-null and the !! below holds.
        changedType ?: return

        when(chartOrder) {
            1 -> {
                // The listener receives the new and old types before the LiveData is updated, so
                // it sees the slot still holding the old type.
                eventListener?.onChart1ChangeType(changedType, originType!!)
                chart1Type.value = changedType
            }

            2 -> {
                eventListener?.onChart2ChangeType(changedType, originType!!)
                chart2Type.value = changedType
            }

            3 -> {
                eventListener?.onChart3ChangeType(changedType, originType!!)
                chart3Type.value = changedType
            }

            4 -> {
                eventListener?.onChart4ChangeType(changedType, originType!!)
                chart4Type.value = changedType
            }
        }
    }

    /**
     * 取得要被切換到的目標類別, 目前類別為 null 時回傳 null
     */
    private fun getNextChartType(currentType: OptionsStethoscopeChartType?): OptionsStethoscopeChartType? {
        // The type set is exactly the five constants handled by getChartData, so typeSize is 5.
        currentType ?: return null
        val typeSize = OptionsStethoscopeChartType.values().size
        val noneTypePosition = OptionsStethoscopeChartType.NONE.ordinal

        // Advances one ordinal with wraparound and steps one further if that lands on NONE; for
        // example, if NONE had ordinal 0 and the current ordinal were 4, (4 + 1) % 5 = 0 is NONE,
        // so (4 + 2) % 5 = 1 is used. A current type of NONE simply moves to the next constant.
        val nextTypePosition = (currentType.ordinal + 1) % (typeSize)
        val nextTypePositionWithoutNone = if (nextTypePosition == noneTypePosition) {
            (currentType.ordinal + 2) % (typeSize)
        } else {
            nextTypePosition
        }
        return OptionsStethoscopeChartType.values()[nextTypePositionWithoutNone]
    }

    /*** 私有方法 ***/

    /**
     * 使用者是否正在 highlight; 為 false 時, 更新資料後 highlight 點為圖表最後一個點
     */
    private var currentHighlightEnable: Boolean = false

    /**
     * 依圖表類別取得對應的資料
     */
    private fun getChartData(chartType: OptionsStethoscopeChartType): List<SimpleTimeValueEntry>? {
        return when(chartType) {
            // NONE gives a null series so the slot draws nothing.
            OptionsStethoscopeChartType.NONE -> {
                null
            }
            OptionsStethoscopeChartType.NEAR_WEEK -> {
                chartData.value?.entries
                    ?.map { it.nearWeekData }
            }
            OptionsStethoscopeChartType.NEXT_WEEK -> {
                chartData.value?.entries
                    ?.map { it.nextWeekData }
            }
            OptionsStethoscopeChartType.NEAR_MONTH -> {
                chartData.value?.entries
                    ?.map { it.nearMonthData }
            }
            OptionsStethoscopeChartType.NEXT_MONTH -> {
                chartData.value?.entries
                    ?.map { it.nextMonthData }
            }
        }
    }

    private fun getChartTitle(chartType: OptionsStethoscopeChartType): String? {
        return when(chartType) {
            // NONE gives an empty title, while the other types give null when no model is loaded.
            OptionsStethoscopeChartType.NONE -> {
                ""
            }
            OptionsStethoscopeChartType.NEAR_WEEK -> {
                chartData.value?.nearWeekTitle
            }
            OptionsStethoscopeChartType.NEXT_WEEK -> {
                chartData.value?.nextWeekTitle
            }
            OptionsStethoscopeChartType.NEAR_MONTH -> {
                chartData.value?.nearMonthTitle
            }
            OptionsStethoscopeChartType.NEXT_MONTH -> {
                chartData.value?.nextMonthTitle
            }
        }
    }

    /**
     * Checks run in order: no index, highlight inside the lock rect, and the locked last point
     * each give "-" before any data is read.
     */
    private fun getChartValue(
        highlightedIndex: Int?,
        type: OptionsStethoscopeChartType,
        chartData: OptionsStethoscopeChartModel?,
        isHighlightedInLockRect: Boolean?
    ): String {

        // 無 highlight index 則回傳 "-"
        if (highlightedIndex == null) {
            return "-"
        }

        // 選在鎖定區內則回傳 "-"
        if (isHighlightedInLockRect == true) {
            return "-"
        }

        // 鎖定顯示時, 最後一個點回傳 "-"
        if (isDisplayLock.value == true && highlightedIndex == chartData?.entries?.let { it.size - 1 }) {
            return "-"
        }

        // -9999 或無資料時顯示 "-"
        return when(type) {
            // NONE yields 0f, which is displayed as "0".
            OptionsStethoscopeChartType.NONE -> 0f
            OptionsStethoscopeChartType.NEAR_WEEK -> chartData?.entries?.getOrNull(highlightedIndex)?.nearWeekData?.value
            OptionsStethoscopeChartType.NEXT_WEEK -> chartData?.entries?.getOrNull(highlightedIndex)?.nextWeekData?.value
            OptionsStethoscopeChartType.NEAR_MONTH -> chartData?.entries?.getOrNull(highlightedIndex)?.nearMonthData?.value
            OptionsStethoscopeChartType.NEXT_MONTH -> chartData?.entries?.getOrNull(highlightedIndex)?.nextMonthData?.value
        }.let {
            // -9999f is treated as no data and shown as "-"; other values are rounded, so 12.5
            // shows as "13".
            if (it == -9999f) {
                "-"
            } else {
                it?.roundToInt()?.toString() ?: "-"
            }
        }
    }
}
