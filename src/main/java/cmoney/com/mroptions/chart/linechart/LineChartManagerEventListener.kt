/*
 * Declares a callback that is told whether the highlight lies in the lock area.
 */
package cmoney.com.mroptions.chart.linechart

interface LineChartManagerEventListener {
    fun isHighlightInLockRect(isInLockRect: Boolean)
}
