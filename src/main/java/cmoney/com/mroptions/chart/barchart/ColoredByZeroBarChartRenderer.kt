/*
 * Replaces the chart library's drawing of a bar data set with plain filled rectangles, coloured by
 * each entry's sign, and draws only entries inside the view port.
 */
package cmoney.com.mroptions.chart.barchart

import android.graphics.Canvas
import android.graphics.Paint

import cmoney.com.mroptions.chart.ChartSetting

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Colours each bar by its side of zero: above red, below green, zero in the normal colour,
 * whatever colours the data set holds.
 */
class ColoredByZeroBarChartRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val barWidth = mChart.barData.barWidth
        mRenderPaint.style = Paint.Style.FILL
        // Entries are walked in index order, taken as left to right, so the first one past the
        // right edge ends the loop.
        for (j in 0 until dataSet.entryCount) {
            val entry = dataSet.getEntryForIndex(j)
            // prepareBarRect fills mBarRect with this entry's rectangle in screen pixels.
            prepareBarRect(entry, barWidth, trans)
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break
            // A y of 0f, -0f or NaN fails both tests and takes colorNormal.
            mRenderPaint.color = when {
                entry.y > 0f -> ChartSetting.colorUpRed
                entry.y < 0f -> ChartSetting.colorDownGreen
                else -> ChartSetting.colorNormal
            }
            c.drawRect(mBarRect, mRenderPaint)
        }
    }
}
