/*
 * Replaces the candle chart's highlight drawing so the crosshair meets the candle's close price
 * instead of the touched y. The pixel point is written back into each Highlight, where
 * KChartMarkerView reads it to place its labels.
 */
package cmoney.com.mroptions.chart.kchart

import android.graphics.Canvas

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class KChartRenderer(chart: CandleDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : CandleStickChartRenderer(chart, animator, viewPortHandler) {

    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {
        val candleData = mChart.candleData

        // The highlight array must be non-null; the !! throws otherwise.
        for (high in indices!!) {
            val set = candleData.getDataSetByIndex(high.dataSetIndex)

            if (set == null || !set.isHighlightEnabled) {
                continue
            }

            val e = set.getEntryForXValue(high.x, high.y)

            // Skips entries that fall outside the renderer's current visible x range.
            if (!isInBoundsX(e, set)) {
                continue
            }

            // Despite its name, this holds the close price scaled by the y animation phase, so the
            // lines follow the animating candles.
            val low = e.close * mAnimator.phaseY

            val pt = mChart.getTransformer(set.axisDependency).getPixelForValues(e.x, low)

            // Saves the pixel position on the highlight for the marker's drawX/drawY.
            high.setDraw(pt.x.toFloat(), pt.y.toFloat())

            // draw the lines
            drawHighlightLines(c, pt.x.toFloat(), pt.y.toFloat(), set)
        }
    }
}
