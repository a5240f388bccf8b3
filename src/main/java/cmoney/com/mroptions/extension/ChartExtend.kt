/*
 * Resets a line or candlestick chart by zooming back out, emptying its data sets, dropping the
 * x-axis formatter, clearing and redrawing.
 */
package cmoney.com.mroptions.extension

import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.LineChart

fun LineChart.toClear() {
    fitScreen()
    data?.clearValues()
    xAxis.valueFormatter = null
    clear()
    invalidate()
}

fun CandleStickChart.toClear() {
    fitScreen()
    data?.clearValues()
    xAxis.valueFormatter = null
    clear()
    invalidate()
}
