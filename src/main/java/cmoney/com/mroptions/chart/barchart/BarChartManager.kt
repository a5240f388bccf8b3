/*
 * Wraps a BarChart so it shows one series of values against a fixed right axis from -chartRange to
 * +chartRange. The constructor runs initChart once to set up the axes, renderers and touch
 * handling. Each setData call turns the entries into one bar data set indexed by position, pads
 * the x bounds by half a bar and scrolls to the last bar. setData also tries to keep the zoom
 * level when the entry count changes, using the initOnce and currentVisibleRange state between
 * calls.
 */
package cmoney.com.mroptions.chart.barchart

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import cmoney.com.mroptions.chart.NestedScrollChartTouchListener
import cmoney.com.mroptions.chart.linechart.ColoredByValueYAxisRenderer
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.chart.model.toBarEntry
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import kotlin.math.abs

class BarChartManager(
    private val chart: BarChart,
    private val chartRange: Int = 3
) {

    private var currentData: BarData = BarData()
    /**
     * Holds the visible x width from before the last data swap; -1 means there is none, which
     * skips rescaling.
     */
    private var currentVisibleRange: Float = -1f
    private var initOnce = false

    init {
        initChart()
    }

    fun setData(
        timeValues: List<SimpleTimeValueEntry>,
        isNeedMoveToMax: Boolean = true,
    ) {
        // The width is read before the data is replaced. On the first call nothing is shown yet,
        // so -1 is used.
        currentVisibleRange = if (!initOnce) -1f else chart.visibleXRange
        chart.data = convertSimpleTimeValueToBarData(timeValues)
        // The half-unit padding on both ends keeps the first and last bars whole. For example, 10
        // entries give xMax 9 and an axis from -0.5 to 9.5.
        chart.xAxis.axisMinimum = -0.5f
        chart.xAxis.axisMaximum = chart.data.xMax + 0.5f
        if (isNeedMoveToMax) {
            chart.moveViewToX(chart.data.xMax)
        }
        chart.notifyDataSetChanged()
        chart.invalidate()
        if (!initOnce) {
            // Runs only on the first call and then sets initOnce, so later calls take the current
            // visible range instead.
            chart.setVisibleXRangeMaximum(60f)
            initOnce = true
        }
        chart.setVisibleXRangeMinimum(30f)
        chart.setVisibleXRangeMaximum(chart.data.xMax + 0.5f)
        // Keep the previously visible range when the data length changes
        if (currentVisibleRange > 0 && chart.data.xMax > 30f) {
            // If the earlier view showed 40 units and the new data has xMax 120, the scale becomes
            // 3, so about 40 bars stay visible. The 0.1 tolerance skips changes too small to
            // matter.
            val reScaleValue = chart.data.xMax / currentVisibleRange
            if (abs(chart.scaleX - reScaleValue) > 0.1) {
                setChartScaleX(reScaleValue)
                chart.invalidate()
            }
        }
    }

    private fun initChart() {
        // With chartRange 3 this gives the seven values -3 to 3. They match the label count and
        // axis bounds set on axisRight.
        val labelValueArray = FloatArray(chartRange * 2 + 1) {
            (it - chartRange).toFloat()
        }

        chart.run {
            setNoDataText("")
            minOffset = 0f
            description.isEnabled = false
            legend.isEnabled = false

            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isDoubleTapToZoomEnabled = false

            isScaleYEnabled = false

            isDrawGridBackground = false
            setExtraOffsets(10f, 15f, 0f, 15f)

            renderer = ColoredByZeroBarChartRenderer(this, animator, viewPortHandler)
            rendererRightYAxis = ColoredByValueYAxisRenderer(
                0f,
                viewPortHandler,
                axisRight,
                getTransformer(YAxis.AxisDependency.RIGHT),
                labelValueArray
            )
            isAutoScaleMinMaxEnabled = false
            // The cast only satisfies the listener's generic constructor type. The chart itself is
            // not changed.
            @Suppress("UNCHECKED_CAST")
            onTouchListener = NestedScrollChartTouchListener(
                this as BarLineChartBase<BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<*>>>,
                viewPortHandler.matrixTouch,
                3f
            )
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM_INSIDE
                setDrawAxisLine(false)
                setDrawGridLines(false)
                textColor = Color.WHITE
                textSize = 8f
                isEnabled = false
            }
            axisLeft.run {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }
            axisRight.run {
                setDrawAxisLine(false)
                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                gridDashedLine = DashPathEffect(floatArrayOf(15f, 5f, 15f, 5f), 0f)
                textSize = 8f

                gridLineWidth = 0.5f
                minWidth = 30f
                maxWidth = 30f
                textColor = Color.WHITE
                // Forcing the count puts the labels exactly on the integer steps between
                // axisMinimum and axisMaximum.
                setLabelCount(chartRange * 2 + 1, true)
                axisMaximum = chartRange.toFloat()
                axisMinimum = -chartRange.toFloat()
            }
        }
    }

    private fun convertSimpleTimeValueToBarData(list: List<SimpleTimeValueEntry>): BarData {
        val dataSet: BarDataSet = BarDataSet(ArrayList<BarEntry>().apply {
            // Each bar's x is the entry's position in the list, so the x axis counts entries
            // starting at 0.
            list.indices.forEach { add(list[it].toBarEntry(it)) }
        }, "simple line")
        dataSet.setDrawValues(false)
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT
        dataSet.isHighlightEnabled = true

        currentData = BarData(dataSet)
        return currentData
    }

    private fun setChartScaleX(scaleX: Float) {
        (chart.onTouchListener as? BarLineChartTouchListener)?.run {
            // Stops any running fling first, so its deceleration does not overwrite the new scale.
            stopDeceleration()
        }
        chart.viewPortHandler?.matrixTouch?.run {
            val values = FloatArray(9)
            this.getValues(values)
            // Only the x scale is replaced. Translation and y scale keep their values, and refresh
            // applies the matrix to the viewport.
            values[Matrix.MSCALE_X] = scaleX
            this.setValues(values)
            chart.viewPortHandler.refresh(this, chart, true)
        }
    }
}
