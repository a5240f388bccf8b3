/*
 * Holds the list of entry units that the controller's initChartData receives.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

data class SummationIndexChartModel(
    val entries: List<SummationIndexChartModelUnit>
)
