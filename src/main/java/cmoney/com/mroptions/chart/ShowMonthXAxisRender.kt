/*
 * Replaces MPAndroidChart's x-axis label drawing with labels placed only where the month changes.
 * Each integer x from the rounded axis minimum up to, but not including, the rounded maximum is
 * turned into a pixel position. Then the candle entry at that x is looked up and its data is read
 * as epoch milliseconds. An MM/dd label is drawn only when that month differs from the last one
 * seen; other positions get an empty label. The candle data set is requested from the provider on
 * each draw, and nothing is drawn when there is no provider or it returns null.
 */
package cmoney.com.mroptions.chart

import android.graphics.Canvas

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.round

class ShowMonthXAxisRender(
    chart: CombinedChart,
    private val candleDataSetProvider: (() -> ICandleDataSet?)? = null
) : XAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)) {

    /**
     * Labels use month and day in the device's default locale.
     */
    private val simpleDateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())

    override fun drawLabels(c: Canvas?, pos: Float, anchor: MPPointF?) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val step = 1
        val start = 0

        val min = round(mXAxis.axisMinimum).toInt()
        val max = round(mXAxis.axisMaximum).toInt()
        // x 座標與 y 座標交錯存放，只填入 x 座標
        val posOffset = (max - min) * 2
        val position = FloatArray(posOffset)
        for (i in start until posOffset step step * 2) {
            position[i] = (min + i / 2).toFloat()
        }

        // Converts the filled values to screen pixels in place, so position[i] is a pixel x from
        // here on.
        mTrans.pointValuesToPixel(position)

        // Returning here skips every label, even when the axis range is not empty.
        val candleDataSet = candleDataSetProvider?.invoke() ?: return

        val calendar = Calendar.getInstance().apply {
            // min is used as an entry index here, not as an x value. If the data is not a Long,
            // return@apply leaves the calendar at the current time. The first position gets a
            // label only when its entry's month differs from this starting month.
            time = Date(candleDataSet.getEntryForIndex(min).data as? Long ?: return@apply)
        }

        var lastMonth = calendar.get(Calendar.MONTH)

        var i = start
        while (i < posOffset) {

            var x = position[i]

            // Looks up the entry nearest this x with the given rounding; non-Long data again
            // leaves nextCalendar at the current time.
            val nextCandleEntry = candleDataSet.getEntryForXValue((i / 2 + min).toFloat(),0f)

            val nextCalendar = Calendar.getInstance().apply {
                time = Date(nextCandleEntry.data as? Long ?: return@apply)
            }

            // Only a change in month number produces a label, so the same month in two different
            // years produces none.
            val label = if (lastMonth == nextCalendar.get(Calendar.MONTH)) {
                ""
            } else {
                lastMonth = nextCalendar.get(Calendar.MONTH)
                simpleDateFormat.format(nextCalendar.time)
            }

            if (mViewPortHandler.isInBoundsX(x)) {

                if (mXAxis.isAvoidFirstLastClippingEnabled) {

                    // avoid clipping the last
                    if (i == posOffset - 2 && posOffset > 2) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.chartWidth)
                            x -= width / 2
                    } else if (i == 0) { // avoid clipping the first
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        x += width / 2
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees)
            }

            // Moves on by one x value, skipping the y slot.
            i += step * 2
        }
    }
}
