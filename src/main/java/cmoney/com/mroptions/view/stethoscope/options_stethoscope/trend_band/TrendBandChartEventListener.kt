/*
 * Callback for trend-band chart events; the default body makes overriding optional.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

interface TrendBandChartEventListener {
    fun onScrollLeftEnd() {}
}
