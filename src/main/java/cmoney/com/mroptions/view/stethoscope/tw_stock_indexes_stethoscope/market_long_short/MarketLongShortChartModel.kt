/*
 * Holds the ordered list of unit entries for the long/short chart.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

data class MarketLongShortChartModel(
    val entries: List<MarketLongShortChartModelUnit>
)
