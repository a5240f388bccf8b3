/*
 * Draws a Y axis whose labels and horizontal grid lines are colored by comparing each axis value
 * with baseValue: values above it use the up red colors, values below it use the down green
 * colors, and equal values use the normal colors. computeAxisValues can replace the library's
 * computed entries with a fixed set of values. drawYLabels and renderGridLines then read those
 * entries by index, so label or line i is colored by entry i.
 */
package cmoney.com.mroptions.chart.linechart

import android.graphics.Canvas
import android.graphics.Paint

import cmoney.com.mroptions.chart.ChartSetting

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 會依照 baseValue 與數值的關係來決定顏色的 renderer
 */
class ColoredByValueYAxisRenderer(private val baseValue: Float,
                                  viewPortHandler: ViewPortHandler,
                                  axis: YAxis,
                                  trans: Transformer,
                                  private val forceYAxisValue:FloatArray? = null) :
    YAxisRenderer(viewPortHandler, axis, trans) {
    /**
     * Lets the library compute its entries first. When forceYAxisValue is given, it then
     * overwrites both the count and the entries with a copy of that array, so the labels show
     * exactly those values.
     */
    override fun computeAxisValues(min: Float, max: Float) {
        super.computeAxisValues(min, max)
        forceYAxisValue?.let {
            mAxis.mEntryCount = forceYAxisValue.size
            mAxis.mEntries = forceYAxisValue.clone()
        }
    }

    override fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        // Leaves out the lowest or highest entry when the axis is set not to draw the bottom or
        // top label.
        val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1

        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1

        // draw
        for (i in from until to) {
            val text = mYAxis.getFormattedLabel(i)
            mAxisLabelPaint.color = when {
                // The elvis operator binds tighter than the comparison, so a missing entry counts
                // as 0. For example, with baseValue 10, an index past the entries gets the down
                // green color.
                mYAxis.mEntries.getOrNull(i) ?: 0f > baseValue -> ChartSetting.colorUpRed
                mYAxis.mEntries.getOrNull(i) ?: 0f < baseValue -> ChartSetting.colorDownGreen
                else -> ChartSetting.colorNormal
            }
            mAxisLabelPaint.textAlign = Paint.Align.RIGHT
            // The text is right-aligned at 20 dp right of fixedPosition. positions holds x,y
            // pairs, so the y of entry i sits at i*2+1.
            c.drawText(text,
                fixedPosition + Utils.convertDpToPixel(20f),
                positions[i * 2 + 1] + offset,
                mAxisLabelPaint)
        }

    }

    override fun renderGridLines(c: Canvas) {

        if (!mYAxis.isEnabled) return

        if (mYAxis.isDrawGridLinesEnabled) {
            // Saves the canvas so the grid clip is undone by restoreToCount at the end.
            val clipRestoreCount = c.save()

            // draw the grid
            c.clipRect(gridClippingRect)
            val positions = transformedPositions
            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect
            mGridPaint.alpha = 76

            val gridLinePath = mRenderGridLinesPath
            gridLinePath.reset()

            // positions holds x,y pairs, so i steps by 2 and i/2 is the entry index; for example,
            // i=4 reads entry 2.
            var i = 0
            while (i < positions.size) {
                when {
                    mYAxis.mEntries.getOrNull(i / 2) ?: 0f > baseValue -> {
                        mGridPaint.color = ChartSetting.colorUpRedDash
                        mGridPaint.pathEffect = mYAxis.gridDashPathEffect
                    }
                    mYAxis.mEntries.getOrNull(i / 2) ?: 0f < baseValue -> {
                        mGridPaint.color = ChartSetting.colorDownGreenDash
                        mGridPaint.pathEffect = mYAxis.gridDashPathEffect
                    }
                    else -> {
                        mGridPaint.color = ChartSetting.colorNormalDash
                        // A line equal to baseValue is drawn solid by clearing the dash effect,
                        // while lines above or below keep the axis dash.
                        mGridPaint.pathEffect = null
                    }
                }
                c.drawPath(linePath(gridLinePath, i, positions), mGridPaint)
                // The path is cleared after every draw so each line is drawn alone, in the color
                // chosen for it.
                gridLinePath.reset()
                i += 2
            }

            c.restoreToCount(clipRestoreCount)
        }

        if (mYAxis.isDrawZeroLineEnabled) {
            drawZeroLine(c)
        }
    }
}
