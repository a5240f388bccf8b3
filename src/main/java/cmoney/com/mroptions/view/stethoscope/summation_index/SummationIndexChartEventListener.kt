/*
 * Callback for chart gestures; onScrollLeftEnd defaults to doing nothing, so implementers override
 * it only if needed.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

interface SummationIndexChartEventListener {
    fun onScrollLeftEnd() {}
}
