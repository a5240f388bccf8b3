/*
 * Combined chart whose auto-scaling recomputes Y ranges from only the visible X window, then makes
 * the right axis symmetric about zero before recalculating offsets.
 */
package cmoney.com.mroptions.chart.custom

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import kotlin.math.abs
import kotlin.math.max

/**
 * [CombinedChart]
 */
class CustomCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {

    override fun autoScale() {
        val fromX = lowestVisibleX
        val toX = highestVisibleX

        // Y extremes must be recomputed for the visible window before the axes read them below.
        mData.calcMinMaxY(fromX, toX)
        mXAxis.calculate(mData.xMin, mData.xMax)

        if (mAxisLeft.isEnabled) mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT))
        if (mAxisRight.isEnabled) {
            val yMin = mData.getYMin(YAxis.AxisDependency.RIGHT)
            val yMax = mData.getYMax(YAxis.AxisDependency.RIGHT)
            // Symmetric range around zero for the right axis
            val newMax = max(abs(yMin), abs(yMax))
            // Example: right-axis data from -3 to 8 gives newMax 8, so the axis spans -8 to 8.
            mAxisRight.calculate(-newMax, newMax)
        }

        calculateOffsets()
    }
}
