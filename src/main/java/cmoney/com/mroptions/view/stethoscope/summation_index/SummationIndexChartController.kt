/*
 * Lets a parent load summation index data, optionally as an update, and register a scroll
 * callback.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

interface SummationIndexChartController {

    fun initChartData(data: SummationIndexChartModel, isUpdate: Boolean = false)

    fun setEventListener(listener: SummationIndexChartEventListener)
}
