/*
 * Draws a linear line data set so that each segment is colored by its side of separateValue:
 * upColor above, downColor otherwise. drawLinear walks consecutive entry pairs within the visible
 * x bounds. A pair on one side, or a flat pair, is drawn as a single segment. A pair that crosses
 * the value is split at the crossing point into two segments, each colored by its own end. Any
 * fill is drawn first, and dashed data sets draw onto the bitmap canvas.
 */
package cmoney.com.mroptions.chart.linechart

import android.graphics.Canvas
import android.graphics.Paint

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer

class SeparateColorLineRender(combinedChart: CombinedChart, private val separateValue: Float, private val upColor: Int, private val downColor: Int) : LineChartRenderer(
        combinedChart, combinedChart.animator, combinedChart.viewPortHandler) {

    /**
     * buffer for line rendering
     */
    private var mLineBuffer = FloatArray(4)

    override fun drawLinear(c: Canvas?, dataSet: ILineDataSet?) {
        val entryCount = dataSet!!.entryCount

        val trans = mChart.getTransformer(dataSet.axisDependency)

        // phaseY scales every y value during the chart's vertical animation.
        val phaseY = mAnimator.phaseY

        mRenderPaint.style = Paint.Style.STROKE

        val canvas: Canvas?

        // if the data-set is dashed, draw on bitmap-canvas
        canvas = if (dataSet.isDashedLineEnabled) mBitmapCanvas else c

        // Computes the visible min, max and range of entry indices for this data set.
        mXBounds.set(mChart, dataSet)

        val filled = dataSet.isDrawFilledEnabled

        if (filled) {

            if (entryCount > 0) {
                drawLinearFill(c, dataSet, trans, mXBounds)
            }
        }

        // Grows the initial four-slot buffer to eight; only the first four slots are written
        // below.
        if (mLineBuffer.size <= 4) {
            mLineBuffer = FloatArray(8)
        }

        val buffer = mLineBuffer

        var i = mXBounds.min
        val range = mXBounds.range

        // Each pass draws from entry index to index+1, so it stops once index reaches the visible
        // max.
        while (i <= range + mXBounds.min) {

            val e: Entry? = dataSet.getEntryForIndex(i)
            val index = i

            // The index advances before the checks, so a null entry that continues cannot repeat
            // forever.
            i++

            if (e == null) continue

            if (index >= mXBounds.max) break

            val e2: Entry = dataSet.getEntryForIndex(index + 1) ?: break

            // Pairs on the same side, or with equal y, need no split. The equal-y case also keeps
            // the crossing formula below from dividing by zero.
            if (e.y > separateValue && e2.y > separateValue || e.y < separateValue && e2.y < separateValue
                    || e.y == e2.y) {
                buffer[0] = e.x
                buffer[1] = e.y * phaseY

                if (index < mXBounds.max) {
                    buffer[2] = e2.x
                    buffer[3] = e2.y * phaseY
                } else {
                    buffer[2] = buffer[0]
                    buffer[3] = buffer[1]
                }

                // Turns the chart values in the buffer into pixel coordinates in place.
                trans.pointValuesToPixel(buffer)

                // Once a segment starts past the right edge, every later one does too, so drawing
                // ends.
                if (!mViewPortHandler.isInBoundsRight(buffer[0]))
                    break

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(buffer[2])
                        || (!mViewPortHandler.isInBoundsTop(buffer[1])
                                && !mViewPortHandler.isInBoundsBottom(buffer[3])))
                    // Skips a segment that ends left of the view, or whose start is above the top
                    // and whose end is below the bottom.
                    continue

                // get the color that is set for this line-segment
                mRenderPaint.color = getColor(e.y)

                canvas?.drawLines(buffer, 0, 4, mRenderPaint)
            } else {
                // baseValue 的點
                val x = (e2.x * separateValue + e.x * e2.y - e2.x * e.y - e.x * separateValue) / (e2.y - e.y)
                // x is where the straight line meets separateValue. For example, from (0, 5) to
                // (2, 15) with separateValue 10: (20 + 0 - 10 - 0) / 10 = 1.
                val baseEntry = Entry(x, separateValue)
                buffer[0] = e.x
                buffer[1] = e.y * phaseY

                if (index < mXBounds.max) {
                    buffer[2] = baseEntry.x
                    buffer[3] = baseEntry.y * phaseY
                } else {
                    buffer[2] = buffer[0]
                    buffer[3] = buffer[1]
                }

                trans.pointValuesToPixel(buffer)

                if (!mViewPortHandler.isInBoundsRight(buffer[0]))
                    break

                // make sure the lines don't do shitty things outside bounds
                if (mViewPortHandler.isInBoundsLeft(buffer[2])
                        && (mViewPortHandler.isInBoundsTop(buffer[1])
                        || mViewPortHandler.isInBoundsBottom(buffer[3]))) {
                    // First Part
                    // get the color that is set for this line-segment
                    mRenderPaint.color = getColor(e.y)
                    // The first part, from e to the crossing, takes the color of e's side.
                    canvas?.drawLines(buffer, 0, 4, mRenderPaint)
                }

                // Set second Part
                buffer[0] = baseEntry.x
                // The second part starts at the crossing and runs to e2; it is colored by e2's
                // side.
                buffer[1] = baseEntry.y * phaseY

                if (index < mXBounds.max) {
                    buffer[2] = e2.x
                    buffer[3] = e2.y * phaseY
                } else {
                    buffer[2] = buffer[0]
                    buffer[3] = buffer[1]
                }

                trans.pointValuesToPixel(buffer)

                if (!mViewPortHandler.isInBoundsRight(buffer[0]))
                    break

                // make sure the lines don't do shitty things outside bounds
                if (!mViewPortHandler.isInBoundsLeft(buffer[2])
                        || !mViewPortHandler.isInBoundsTop(buffer[1]) && !mViewPortHandler.isInBoundsBottom(buffer[3])) {
                    // Skipping here only drops the second part, since the first part was already
                    // drawn.
                    continue
                }

                // get the color that is set for this line-segment
                mRenderPaint.color = getColor(e2.y)
                canvas?.drawLines(buffer, 0, 4, mRenderPaint)

            }
        }


    }

    /**
     * A value equal to separateValue gets downColor.
     */
    private fun getColor(value: Float): Int {
        return if (value > separateValue) upColor else downColor
    }
}
