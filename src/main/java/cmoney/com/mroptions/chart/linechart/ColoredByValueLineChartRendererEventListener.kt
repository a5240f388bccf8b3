/*
 * Callback reporting whether a highlight landed inside the renderer's lock area.
 */
package cmoney.com.mroptions.chart.linechart

interface ColoredByValueLineChartRendererEventListener {
    fun isHighlightInLockRect(isInLockRect : Boolean)
}
