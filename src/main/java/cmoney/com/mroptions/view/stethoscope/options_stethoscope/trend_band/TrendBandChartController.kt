/*
 * Contract a parent uses to push trend-band data into the chart and register for its scroll
 * events.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

interface TrendBandChartController {
    /**
     * Passing isUpdate as true marks the call as a refresh of data already shown; it defaults to
     * false.
     */
    fun initChartData(data: TrendBandChartModel, isUpdate: Boolean = false)
    fun setEventListener(listener: TrendBandChartEventListener)
}
