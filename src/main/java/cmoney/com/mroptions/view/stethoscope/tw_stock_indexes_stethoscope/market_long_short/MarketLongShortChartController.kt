/*
 * Lets callers attach an event listener and load chart data.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

interface MarketLongShortChartController {
    fun setEventListener(listener: MarketLongShortEventListener)

    /**
     * isUpdate defaults to false when omitted.
     */
    fun initChartData(data: MarketLongShortChartModel, isUpdate: Boolean = false)
}
