/*
 * Drives a CombinedChart that draws candlesticks with three moving-average lines on a shared right
 * axis. The constructor styles the chart once through initCandleChart; each setData call then
 * rebuilds the combined data, the x-axis label renderer and the renderer chain. The zoom level
 * survives reloads because the visible x range from the previous call is remembered. initOnce and
 * currentVisibleRange carry that state between calls, and currentData holds the latest candle set,
 * so getEntryFromIndex only reflects data after setData has run.
 */
package cmoney.com.mroptions.chart.kchart

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import cmoney.com.mroptions.chart.ChartSetting
import cmoney.com.mroptions.chart.NestedScrollChartTouchListener
import cmoney.com.mroptions.chart.ShowMonthXAxisRender
import cmoney.com.mroptions.chart.custom.CustomCandleDataSet
import cmoney.com.mroptions.chart.custom.FixedLabelXAxisRender
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.chart.model.toCandleEntry
import cmoney.com.mroptions.chart.model.toEntry
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import java.util.Calendar
import kotlin.math.abs

class CombinedChartManager(
    private val combinedChart: CombinedChart,
    val frameSize: DataFrameSize = DataFrameSize.Minutes,
) {
    /**
     * Kotlin runs this block before the property initializers declared below it, so
     * initCandleChart must not read currentData, initOnce or currentVisibleRange; it only uses
     * frameSize, which is set from the constructor first.
     */
    init {
        initCandleChart()
    }

    // region private member
    private var currentData: CandleData = CandleData()
    // 只初始化一次（第一次設定資料時）
    private var initOnce = false
    // 紀錄設定資料前目前的可見範圍
    private var currentVisibleRange = -1f
    // endregion

    fun setData(
        list: List<OHLCVEntry>,
        isNeedMoveToMax: Boolean = true,
        /** 5MA list **/
        fiveMAList: List<SimpleTimeValueEntry> = listOf(),
        /** 20MA list **/
        twentyMAList: List<SimpleTimeValueEntry> = listOf(),
        /** 60MA list **/
        sixtyMAList: List<SimpleTimeValueEntry> = listOf()
    ) {
        // Captured before the new data replaces the old, because visibleXRange afterwards would
        // describe the new data set; -1 marks the first call, when there is no earlier zoom to
        // keep.
        currentVisibleRange = if (initOnce) combinedChart.visibleXRange else -1f

        with(combinedChart) {
            val combinedDataSet = CombinedData().apply {
                setData(convertOHLCVEntryToCandleData(list))
                setData(
                    LineData(
                        convertSimpleTimeValueToLineData(
                            fiveMAList,
                            colorId = ChartSetting.colorPink
                        ),
                        convertSimpleTimeValueToLineData(
                            twentyMAList,
                            colorId = ChartSetting.colorYellow
                        ),
                        convertSimpleTimeValueToLineData(
                            sixtyMAList,
                            colorId = ChartSetting.colorBlue
                        )
                    )
                )
            }
            data = combinedDataSet
            xAxis.apply {
                // Half an entry of padding on each side keeps the first and last candles, placed
                // at list indexes, from being cut in half at the chart edges.
                axisMinimum = -0.5f
                //預留畫面最後一個entry留一個空間
                axisMaximum = data.xMax + 0.5f
            }

            //set xAxis
            when (frameSize) {
                DataFrameSize.Minutes -> {
                    //minute to minute, label every 30 minutes
                    val indexes =
                        Calendar.getInstance().let { calendar: Calendar ->
                            list.mapIndexedNotNull { index, tick ->
                                calendar.timeInMillis = tick.timestamp
                                // Only ticks on the hour or half hour become label positions, e.g.
                                // 09:30 and 10:00 are kept while 09:45 is skipped; the single
                                // Calendar is reused for every tick and reads times in the
                                // device's default time zone.
                                if (calendar.get(Calendar.MINUTE) % 30 == 0) {
                                    index.toFloat()
                                } else {
                                    null
                                }
                            }
                        }
                    // The collected list indexes are handed over as the fixed x positions where
                    // labels are drawn.
                    setXAxisRenderer(
                        FixedLabelXAxisRender(
                            combinedChart.viewPortHandler,
                            xAxis,
                            getTransformer(YAxis.AxisDependency.RIGHT),
                            indexes.toFloatArray()
                        )
                    )
                }
                DataFrameSize.Day -> {
                    //minute to date, only show month label
                    val indexes =
                        listOf<Float>().toMutableList().also { mutableList ->
                            Calendar.getInstance().let { calendar ->
                                list.forEachIndexed { index, oHLCVEntry ->
                                    calendar.timeInMillis = oHLCVEntry.timestamp
                                    when (calendar.get(Calendar.DAY_OF_MONTH)) {
                                        1, 16 -> mutableList.add(index.toFloat())
                                        else -> { }
                                    }
                                }
                            }
                        }
                    // The lambda looks up the first candle data set each time it is called, so the
                    // renderer sees whatever data the chart holds at draw time.
                    setXAxisRenderer(ShowMonthXAxisRender(combinedChart) {
                        data?.candleData?.dataSets?.firstOrNull()
                    })
                }
            }
            if (isNeedMoveToMax) {
                //滑到最後
                moveViewToX(data.xMax)
            }
            // Rebuilt on every call with the default sub-renderers cleared, so only the candle
            // renderer and the line renderer remain; the lines are added second and so are drawn
            // over the candles.
            val combinedChartRender = CombinedChartRenderer(
                this,
                this.animator,
                this.viewPortHandler
            ).apply {
                subRenderers.clear()
                subRenderers.add(
                    KChartRenderer(
                        this@with,
                        animator,
                        viewPortHandler
                    )
                )
                subRenderers.add(
                    LineChartRenderer(
                        this@with,
                        animator,
                        viewPortHandler
                    )
                )
            }
            renderer = combinedChartRender

            notifyDataSetChanged()
            invalidate()
            // The 60-entry limit is applied before the wider limit below, so the first display
            // starts at about 60 entries while zooming out later stays possible.
            if (!initOnce) {
                //初始化顯示60筆
                setVisibleXRangeMaximum(60f)
                initOnce = true
            }
            //設定支援不能小於30筆（會顯示的照為30筆）
            setVisibleXRangeMinimum(30f)
            // Raising the maximum to the full entry count lets the user zoom out until every entry
            // fits, with at least 30 entries always shown.
            setVisibleXRangeMaximum(data.xMax + 1)

            //轉換到目前的scaleX
            if (currentVisibleRange > 0 && data.xMax > 30) {
                // Rescales so the old visible range still fits the new data, e.g. xMax 119 with 60
                // entries visible before gives a scale of about 1.98; differences of 0.1 or less
                // are left alone to avoid redundant redraws.
                val newScaleX = data.xMax / currentVisibleRange
                if (abs(scaleX - newScaleX).toDouble() > 0.1) {
                    setChartScaleX(newScaleX)
                    invalidate()
                }
            }
        }
    }

    /**
     * 動態調整 x 軸 scale 大小
     */
    private fun setChartScaleX(scaleX: Float) {
        //中斷拖曳
        (combinedChart.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
        //縮放
        combinedChart.viewPortHandler?.matrixTouch?.let {
            // The touch matrix is edited in place: only MSCALE_X changes while translation stays,
            // and refresh with invalidate true pushes it back to the viewport and redraws.
            val values = FloatArray(9)
            it.getValues(values)

            values[Matrix.MSCALE_X] = scaleX
            it.setValues(values)
            combinedChart.viewPortHandler.refresh(it, combinedChart, true)
        }
    }

    /**
     * The index is a position in the list last passed to setData, read from the candle set stored
     * as a side effect of convertOHLCVEntryToCandleData.
     */
    fun getEntryFromIndex(index: Int): CandleEntry {
        return currentData.getDataSetByIndex(0).getEntryForIndex(index)
    }

    private fun initCandleChart(): Unit = with(combinedChart) {
        setNoDataText("")
        setMinOffset(0f)
        description.isEnabled = false
        legend.isEnabled = false

        isDragEnabled = true
        isHighlightPerDragEnabled = false
        setHighlightPerTapEnabled(false)
        setDoubleTapToZoomEnabled(false)
        isScaleYEnabled = false
        // Recomputes the y range from the entries currently visible while scrolling, since y
        // scaling is disabled for the user.
        setAutoScaleMinMaxEnabled(true)
        setExtraOffsets(10f, 5f, 0f, 15f)
        setDrawMarkers(true)
        // A very large distance lets a highlight snap to the nearest entry wherever the touch
        // lands.
        setMaxHighlightDistance(100000f)

        val kChartMarkerView =
            KChartMarkerView(
                viewPortHandler,
                frameSize
            )
        setMarker(kChartMarkerView)

        // The chart's own touch handling is replaced, and this listener works directly on the
        // viewport's touch matrix.
        setOnTouchListener(
            NestedScrollChartTouchListener(
                this as BarLineChartBase<*>,
                viewPortHandler.matrixTouch,
                3f
            )
        )

        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawLabels(true)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textColor = ChartSetting.colorXAxisText
            textSize = 12f
            axisLineColor = Color.parseColor("#1e1f2c")
            axisLineWidth = 1f
        }

        axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }

        axisRight.apply {
            setDrawAxisLine(false)
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            setLabelCount(5)
            textColor = ChartSetting.colorRightAxisText
            textSize = 8f
            // Equal minimum and maximum widths pin the right axis at 30, so the plot area does not
            // shift as label lengths change.
            minWidth = 30f
            maxWidth = 30f
            gridColor = Color.parseColor("#1e1f2c")
            gridLineWidth = 1f
        }
    }

    private fun convertSimpleTimeValueToLineData(
        yAxisItems: List<SimpleTimeValueEntry>,
        colorId: Int
    ): LineDataSet {
        val entries = mutableListOf<Entry>().apply {
            // Each value is placed at its own list index, so the moving-average lists line up with
            // the candles only if they start at the same tick; an empty list yields an empty line.
            for (i in yAxisItems.indices) {
                add(yAxisItems[i].toEntry(i))
            }
        }
        val lineData = LineDataSet(entries, "")
        lineData.setDrawCircles(false)
        lineData.setDrawFilled(false)
        lineData.setDrawValues(false)
        // Bound to the right axis like the candles, so both share one y scale.
        lineData.axisDependency = YAxis.AxisDependency.RIGHT
        lineData.lineWidth = 1f
        lineData.setColor(colorId)
        lineData.isHighlightEnabled = false
        return lineData
    }

    private fun convertOHLCVEntryToCandleData(yAxisItems: List<OHLCVEntry>): CandleData {
        //蠟燭圖
        val entries = mutableListOf<CandleEntry>().apply {
            // Hidden bars still get an entry with their timestamp and position, filled with
            // -9999f, so later indexes stay aligned with the labels and lines.
            for (i in yAxisItems.indices) {
                val ohclv =
                    if (yAxisItems[i].isKBarVisible) {
                        yAxisItems[i]
                    } else {
                        OHLCVEntry(
                            yAxisItems[i].timestamp,
                            -9999f,
                            -9999f,
                            -9999f,
                            -9999f,
                            -9999f
                        )
                    }
                add(ohclv.toCandleEntry(i))
            }
        }
        val set =
            CustomCandleDataSet(entries, "KChart")
        set.axisDependency = YAxis.AxisDependency.RIGHT
        set.setShadowColorSameAsCandle(true)
        set.shadowWidth = 0.7f
        set.increasingColor = ChartSetting.colorUpRed
        set.increasingPaintStyle = Paint.Style.FILL
        set.neutralColor = ChartSetting.colorNormal
        set.decreasingColor = ChartSetting.colorDownGreen
        set.decreasingPaintStyle = Paint.Style.FILL
        set.highLightColor = Color.WHITE
        set.setDrawValues(false)
        // Also stored in currentData, which getEntryFromIndex reads.
        return CandleData(set).apply { currentData = this }
    }
}
