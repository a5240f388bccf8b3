/*
 * X-axis renderer that, when given forceXAxisValue, replaces the computed label positions with
 * those values, thinning them by a step chosen from the visible range.
 */
package cmoney.com.mroptions.chart.custom

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * [XAxisRenderer]
 */
class FixedLabelXAxisRender(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
    private val forceXAxisValue: FloatArray? = null
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun computeAxisValues(min: Float, max: Float) {
        super.computeAxisValues(min, max)
        val range = max - min
        val step = when {
            range > 600 -> 4
            range > 300 -> 2
            else -> 1
        }

        if (forceXAxisValue != null) {
            // Ceiling division matches the filter below: 10 values with step 4 keep indices 0, 4
            // and 8, so the count is (10+3)/4 = 3.
            mAxis.mEntryCount = (forceXAxisValue.size + step - 1) / step
            mAxis.mEntries = forceXAxisValue.filterIndexed { index, _ -> index % step == 0 }.toFloatArray()
        }
    }
}
