/*
 * Holds candle entries and three time-value series lists in one immutable record; nothing checks
 * that the list lengths match.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry

data class KChartData(
    val candleData: List<OHLCVEntry>,
    val fiveMAData: List<SimpleTimeValueEntry>,
    val twentyMAData: List<SimpleTimeValueEntry>,
    val sixtyMAData: List<SimpleTimeValueEntry>
)
