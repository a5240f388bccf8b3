/*
 * Sets up an MPAndroidChart CombinedChart for one TrendChartType and fills it either with a single
 * filled line or with a line drawn together with coloured bars. The constructor styles the chart
 * once and installs a right-axis renderer for the type. Each setData call rebuilds CombinedData,
 * resets the x bounds and visible range, recomputes forced right-axis labels where needed, and
 * swaps in a new CombinedChartRenderer with custom sub-renderers. The lock flag is shared state:
 * setDisplayLock stores it and pushes it into the current coloured line renderer, and each later
 * single-line setData copies it into the renderer it builds.
 */
package cmoney.com.mroptions.chart.linechart

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix

import cmoney.com.mroptions.chart.NestedScrollChartTouchListener
import cmoney.com.mroptions.chart.barchart.ColoredByZeroBarChartRenderer
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.chart.model.toBarEntry
import cmoney.com.mroptions.chart.model.toEntry

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.renderer.CombinedChartRenderer

import kotlin.math.abs
import kotlin.math.min

/**
 * Acts as the renderer's event listener and forwards lock-rect highlight events to the optional
 * eventListener.
 */
class CombineChartManager(
    private val combineChart: CombinedChart,
    private val type: TrendChartType,
    private val eventListener: LineChartManagerEventListener? = null
) : ColoredByValueLineChartRendererEventListener {
    /**
     * Holds -1 until the first setData has run; after that it holds the visible x width read at
     * the start of each setData, before the data is replaced.
     */
    private var currentVisibleRange: Float = -1f
    private var currentData: LineData = LineData()
    /**
     * Becomes true at the end of the first setData of either kind, so the 60-unit maximum below is
     * applied only once.
     */
    private var initOnce = false
    /**
     * The lock last set, which each renderer that setData builds takes over.
     */
    private var isLock = false

    init {
        initLineChart()
    }

    /**
     * Shows one series as a line on the right axis; the entry x values come from list indices.
     */
    fun setData(timeValues: List<SimpleTimeValueEntry>, needMoveToMax: Boolean = true) {
        currentVisibleRange = if (!initOnce) -1f else combineChart.visibleXRange
        combineChart.apply {
            val combineData = CombinedData()
            combineData.setData(convertSimpleTimeValueToLineData(timeValues))
            combineChart.data = null
            combineChart.data = combineData

            // Pads the x bounds by half a unit on each side; for example, 100 points with xMax 99
            // give bounds -0.5 to 99.5, so the edge points are not on the border.
            xAxis.axisMinimum = -0.5f
            xAxis.axisMaximum = data.xMax + 0.5f

            if (needMoveToMax) {
                moveViewToX(data.xMax)
            }

            if (!initOnce) {
                setVisibleXRangeMaximum(60f)
                initOnce = true
            }
            // The visible width is held between 30 units and the full padded data width; with xMax
            // 99, the user can zoom out to at most 99.5 units.
            setVisibleXRangeMinimum(30f)
            setVisibleXRangeMaximum(data.xMax + 0.5f)

            // Only these two types get labels computed from the data; Normal, Energy and FORCE
            // keep the axis set up in initLineChart.
            if (type == TrendChartType.Trend || type == TrendChartType.TransactionTypeStatistic) {
                val ySpaceArray = if (type == TrendChartType.Trend) {
                    getTrendYSpaceArray(data.yMax, data.yMin)
                } else {
                    getTransactionTypeStatisticYSpaceArray(data.yMax, data.yMin)
                }
                axisRight.axisMinimum = ySpaceArray.minOrNull() ?: -0.5f
                axisRight.axisMaximum = ySpaceArray.maxOrNull() ?: 0.5f
                // The label count equals the number of forced values, so each computed step can
                // get its own label.
                axisRight.setLabelCount(ySpaceArray.size)
                setRendererRightYAxis(
                    ColoredByValueYAxisRenderer(
                        baseValue = 0f,
                        viewPortHandler = viewPortHandler,
                        axis = axisRight,
                        trans = getTransformer(YAxis.AxisDependency.RIGHT),
                        forceYAxisValue = ySpaceArray
                    )
                )
            }

            // Keep the previously visible x range after new data arrives
            if (currentVisibleRange > 0 && data.xMax > 30) {
                // For example, a previous view of 50 units with a new xMax of 200 gives a scale of
                // 4, so about a quarter of the data stays in view.
                val newScaleX = data.xMax / currentVisibleRange
                // Small differences of 0.1 or less are ignored, so a scale that is already close
                // is not reset on every update.
                if (Math.abs(scaleX - newScaleX) > 0.1) {
                    setChartScaleX(newScaleX)
                    invalidate()
                }
            }

            // FORCE uses a base value of 50, which matches the 0 to 100 axis set up in
            // initLineChart; every other type uses 0.
            val renderer = when (type) {
                TrendChartType.Normal, TrendChartType.Trend, TrendChartType.TransactionTypeStatistic -> {
                    ColoredByValueLineChartRenderer(
                        baseValue = 0f,
                        chart = combineChart,
                        animator = animator,
                        viewPortHandler = viewPortHandler,
                        eventListener = this@CombineChartManager
                    )
                }
                TrendChartType.Energy -> {
                    ColoredByValueLineChartRenderer(
                        baseValue = 0f,
                        chart = combineChart,
                        animator = animator,
                        viewPortHandler = viewPortHandler,
                        eventListener = this@CombineChartManager
                    )
                }
                TrendChartType.FORCE -> {
                    ColoredByValueLineChartRenderer(
                        baseValue = 50f,
                        chart = combineChart,
                        animator = animator,
                        viewPortHandler = viewPortHandler,
                        eventListener = this@CombineChartManager
                    )
                }
            }
            val combinedChartRenderer = CombinedChartRenderer(this, animator, viewPortHandler)
            // The default sub-renderers are removed, so only this coloured line renderer draws the
            // data; it receives the last lock state before it is added.
            combinedChartRenderer.subRenderers.clear()
            combinedChartRenderer.subRenderers.add(renderer.also { it.isLock = isLock })

            combineChart.renderer = combinedChartRenderer
            // notifyDataSetChanged makes the chart recompute its values from the new data, and
            // invalidate then redraws it.
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Shows a line together with bars that share the same indices and the right axis; the rest of
     * the x-range handling repeats the single-series overload.
     */
    fun setData(lineValues: List<SimpleTimeValueEntry>, barValues: List<SimpleTimeValueEntry>, needMoveToMax: Boolean = true) {
        currentVisibleRange = if (!initOnce) -1f else combineChart.visibleXRange
        combineChart.apply {
            val combineData = CombinedData()
            combineData.setData(convertSimpleTimeValueToLineDataWithoutFilled(lineValues))
            combineData.setData(convertSimpleTimeValueToBarData(barValues))

            combineChart.data = null
            combineChart.data = combineData

            xAxis.axisMinimum = -0.5f
            xAxis.axisMaximum = data.xMax + 0.5f

            if (needMoveToMax) {
                moveViewToX(data.xMax)
            }

            if (!initOnce) {
                setVisibleXRangeMaximum(60f)
                initOnce = true
            }
            setVisibleXRangeMinimum(30f)
            setVisibleXRangeMaximum(data.xMax + 0.5f)

            if (currentVisibleRange > 0 && data.xMax > 30) {
                val newScaleX = data.xMax / currentVisibleRange
                if (Math.abs(scaleX - newScaleX) > 0.1) {
                    setChartScaleX(newScaleX)
                    invalidate()
                }
            }

            // Unlike the single-series overload, there is no type check here: every type other
            // than Trend uses the 2500-step labels.
            val ySpaceArray = if (type == TrendChartType.Trend) {
                getTrendYSpaceArray(data.yMax, data.yMin)
            } else {
                getTransactionTypeStatisticYSpaceArray(data.yMax, data.yMin)
            }
            axisRight.axisMinimum = ySpaceArray.minOrNull() ?: -0.5f
            axisRight.axisMaximum = ySpaceArray.maxOrNull() ?: 0.5f
            axisRight.setLabelCount(ySpaceArray.size)
            setRendererRightYAxis(
                ColoredByValueYAxisRenderer(
                    baseValue = 0f,
                    viewPortHandler = viewPortHandler,
                    axis = axisRight,
                    trans = getTransformer(YAxis.AxisDependency.RIGHT),
                    forceYAxisValue = ySpaceArray
                )
            )

            val lineRenderer = SeparateColorLineRender(combineChart, 0f, Color.YELLOW, Color.CYAN)
            val barRenderer = ColoredByZeroBarChartRenderer(combineChart, animator, viewPortHandler)

            // CombinedChartRenderer draws its sub-renderers in list order, so the bars are drawn
            // after the line. No lock state is passed to either renderer.
            val combinedChartRenderer = CombinedChartRenderer(this, animator, viewPortHandler)
            combinedChartRenderer.subRenderers.clear()
            combinedChartRenderer.subRenderers.add(lineRenderer)
            combinedChartRenderer.subRenderers.add(barRenderer)

            combineChart.renderer = combinedChartRenderer
            notifyDataSetChanged()
            invalidate()
        }
    }

    // Symmetric y labels: -500, 0, 500 plus steps of 1000 on both sides, at most 8 steps
    private fun getTrendYSpaceArray(maxNumber: Float, minNumber: Float): FloatArray {
        // Uses the larger magnitude, truncated to an integer; for example, max 2300 and min -3700
        // give 3700.
        val numberInt =
            if (abs(maxNumber) > abs(minNumber)) abs(maxNumber).toInt() else abs(minNumber).toInt()

        val ySpaceArrayList = mutableListOf<Float>(-500f, 0f, 500f)
        // The count is capped at 8, so the labels never go past ±8000; for 3700 the loop runs 4
        // times and adds ±1000 to ±4000.
        val nLoops = min(numberInt / 1000 + 1, 8)
        for (i in 1..nLoops) {
            ySpaceArrayList.add(0, (1000 * i).toFloat())
            ySpaceArrayList.add(0, (1000 * i * -1).toFloat())
        }
        // Values are inserted at the front in pairs, so they must be sorted; for 3700 the result
        // is 11 ascending values from -4000 to 4000, with -500, 0 and 500 in the middle.
        ySpaceArrayList.sort()
        return ySpaceArrayList.toFloatArray()
    }

    // Symmetric y labels around 0 in steps of 2500
    private fun getTransactionTypeStatisticYSpaceArray(
        maxNumber: Float,
        minNumber: Float
    ): FloatArray {
        val numberInt =
            if (abs(maxNumber) > abs(minNumber)) abs(maxNumber).toInt() else abs(minNumber).toInt()

        val ySpaceArrayList = mutableListOf<Float>(0f)
        // Has no upper cap; for example, 6000 gives 3 steps, so the labels run from -7500 to 7500
        // (7 values). An exact multiple such as 5000 also gives 3 steps.
        val nLoops = (numberInt / 2500) + 1
        for (i in 1..nLoops) {
            ySpaceArrayList.add(0, (2500 * i).toFloat())
            ySpaceArrayList.add(0, (2500 * i * -1).toFloat())
        }
        ySpaceArrayList.sort()
        return ySpaceArrayList.toFloatArray()
    }

    /**
     * Sets the horizontal zoom by writing directly into the touch matrix; translation and the y
     * scale are kept.
     */
    private fun setChartScaleX(scaleX: Float) {
        (combineChart.onTouchListener as? BarLineChartTouchListener)?.stopDeceleration()
        combineChart.viewPortHandler?.let { viewPortHandler ->
            val matrix = viewPortHandler.matrixTouch ?: return@let
            // Copies the nine values of the 3x3 matrix, so that only MSCALE_X changes before they
            // are written back.
            val value = FloatArray(9).apply { matrix.getValues(this) }
            value[Matrix.MSCALE_X] = scaleX
            matrix.setValues(value)
            // refresh checks the matrix against the viewport limits and, with true, invalidates
            // the chart.
            combineChart.viewPortHandler.refresh(matrix, combineChart, true)
        }
    }

    fun setDisplayLock(isLock: Boolean) {
        // The value is stored even when no coloured renderer exists yet, so the next single-series
        // setData still applies it.
        this.isLock = isLock
        // The lock is kept by the coloured line renderer among the chart's combined renderer's sub-renderers.
        val renderer = (combineChart.renderer as? CombinedChartRenderer)?.subRenderers?.filterIsInstance<ColoredByValueLineChartRenderer>()?.firstOrNull()
        // This is null before any setData and after the two-series setData, because neither leaves
        // a ColoredByValueLineChartRenderer in place.
        renderer?.isLock = isLock
        combineChart.invalidate()
    }

    /**
     * Receives this callback from the ColoredByValueLineChartRenderer that setData installs, and
     * forwards it to the listener if there is one.
     */
    override fun isHighlightInLockRect(isInLockRect: Boolean) {
        eventListener?.isHighlightInLockRect(isInLockRect)
    }

    /**
     * Runs once from init and sets the styling that stays the same across data updates; setData
     * later replaces the right-axis renderer for some types.
     */
    private fun initLineChart() {
        combineChart.apply {
            setNoDataText("")
            minOffset = 0f

            description.isEnabled = false
            legend.isEnabled = false
            setHighlightPerDragEnabled(false)
            setHighlightPerTapEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setScaleYEnabled(false)
            setDrawGridBackground(false)
            setExtraOffsets(10f, 15f, 0f, 15f)

            // Energy and FORCE get fixed label values here; the other three types get none until
            // setData supplies them.
            val rightRenderer = when (type) {
                TrendChartType.Normal, TrendChartType.Trend, TrendChartType.TransactionTypeStatistic -> {
                    ColoredByValueYAxisRenderer(
                        baseValue = 0f,
                        viewPortHandler = viewPortHandler,
                        axis = axisRight,
                        trans = getTransformer(YAxis.AxisDependency.RIGHT)
                    )
                }
                TrendChartType.Energy -> {
                    ColoredByValueYAxisRenderer(
                        baseValue = 0f,
                        viewPortHandler = viewPortHandler,
                        axis = axisRight,
                        trans = getTransformer(YAxis.AxisDependency.RIGHT),
                        forceYAxisValue = floatArrayOf(-100f, -30f, -15f, 0f, 15f, 30f, 100f),
                    )
                }
                TrendChartType.FORCE -> {
                    ColoredByValueYAxisRenderer(
                        baseValue = 50f,
                        viewPortHandler = viewPortHandler,
                        axis = axisRight,
                        trans = getTransformer(YAxis.AxisDependency.RIGHT),
                        forceYAxisValue = floatArrayOf(0f, 40f, 50f, 60f, 100f)
                    )
                }
            }
            setRendererRightYAxis(rightRenderer)

            // Auto-scaling is turned off for Energy and FORCE, whose axis ranges are fixed below;
            // the types with data-driven labels keep it on.
            setAutoScaleMinMaxEnabled(
                when (type) {
                    TrendChartType.Normal -> true
                    TrendChartType.Trend -> true
                    TrendChartType.Energy -> false
                    TrendChartType.FORCE -> false
                    TrendChartType.TransactionTypeStatistic -> true
                }
            )

            // Replaces the default touch listener and hands it the same touchMatrix that
            // setChartScaleX edits.
            onTouchListener = NestedScrollChartTouchListener(this, viewPortHandler.matrixTouch, 3f)

            xAxis.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                textColor = Color.WHITE
                textSize = 8f
                position = XAxis.XAxisPosition.BOTTOM
                isEnabled = false
            }

            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }

            axisRight.apply {
                setDrawAxisLine(false)
                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                gridDashedLine = DashPathEffect(floatArrayOf(15f, 5f, 15f, 5f), 0f)
                textSize = 8f
                gridLineWidth = 0.5f
                // Equal minimum and maximum widths fix the axis at 30, so the plot width does not
                // change as label lengths vary.
                minWidth = 30f
                maxWidth = 30f

                when (type) {
                    TrendChartType.Normal -> {
                    }
                    TrendChartType.Trend -> {
                    }
                    TrendChartType.Energy -> {
                        // The forced label count of 7 matches the seven fixed Energy values, and
                        // the range of -100 to 100 matches their ends.
                        setLabelCount(7, true)
                        axisMaximum = 100f
                        axisMinimum = -100f
                    }
                    TrendChartType.FORCE -> {
                        // The forced label count of 5 matches the five fixed FORCE values, and the
                        // range of 0 to 100 matches their ends.
                        setLabelCount(5, true)
                        axisMaximum = 100f
                        axisMinimum = 0f
                    }
                    TrendChartType.TransactionTypeStatistic -> {
                    }
                }
            }
        }
    }

    /**
     * Builds a plain thin line with no circles, values or fill, for the two-series setData; each
     * entry's x comes from its index in the list.
     */
    private fun convertSimpleTimeValueToLineDataWithoutFilled(timeValues: List<SimpleTimeValueEntry>): LineData {
        val entries = arrayListOf<Entry>()

        timeValues.indices.forEach { index ->
            entries.add(timeValues[index].toEntry(index))
        }

        val dataSet = LineDataSet(entries, "simple line")

        dataSet.apply {
            setDrawCircles(false)
            setDrawValues(false)
            fillAlpha = 0
            axisDependency = YAxis.AxisDependency.RIGHT
            lineWidth = 0.5f
            highLightColor = Color.WHITE
            setDrawHorizontalHighlightIndicator(false)
        }

        // Replaced by each conversion, so currentData holds the line built most recently by either
        // converter.
        currentData = LineData(dataSet)
        return currentData
    }

    /**
     * Builds the single-series line: the line colour is transparent and fill is on, so what
     * appears depends on the ColoredByValueLineChartRenderer that setData installs.
     */
    private fun convertSimpleTimeValueToLineData(timeValues: List<SimpleTimeValueEntry>): LineData {
        val entries = arrayListOf<Entry>()

        timeValues.indices.forEach { index ->
            entries.add(timeValues[index].toEntry(index))
        }

        val dataSet = LineDataSet(entries, "simple line")

        dataSet.apply {
            setDrawCircles(false)
            setDrawValues(false)
            fillAlpha = 0
            axisDependency = YAxis.AxisDependency.RIGHT
            setDrawFilled(true)
            lineWidth = 1f
            color = Color.TRANSPARENT
            highLightColor = Color.WHITE
            setDrawHorizontalHighlightIndicator(false)
        }

        currentData = LineData(dataSet)
        return currentData
    }

    private fun convertSimpleTimeValueToBarData(timeValues: List<SimpleTimeValueEntry>): BarData {
        val entries = ArrayList<BarEntry>()
        val colorList = ArrayList<Int>()

        timeValues.indices.forEach { index ->
            entries.add(timeValues[index].toBarEntry(index))
            // Values strictly above zero are red; zero and negative values are green, so a value
            // of 0 shows as green.
            if (timeValues[index].value > 0) {
                colorList.add(Color.RED)
            } else {
                colorList.add(Color.GREEN)
            }
        }

        val dataSet = BarDataSet(entries, "simple bar")

        dataSet.apply {
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.RIGHT
            // The colour list is filled in the same index order as the entries, so each bar gets
            // the colour chosen for its own value.
            setColors(colorList)
            isHighlightEnabled = false
        }

        return BarData(dataSet)
    }
}
