/*
 * Holds the list of units a TrendBandChartController receives through initChartData.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

data class TrendBandChartModel(val entries: List<TrendBandChartModelUnit>)
