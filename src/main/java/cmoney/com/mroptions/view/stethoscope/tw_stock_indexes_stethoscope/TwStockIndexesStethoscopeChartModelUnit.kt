/*
 * Bundles one candle entry with one time-value entry for each of five series into a single
 * immutable record.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry

/**
 * As a data class, equality, hashing and copy cover all six fields.
 */
data class TwStockIndexesStethoscopeChartModelUnit(
    val candleData: OHLCVEntry,
    val supportForceData: SimpleTimeValueEntry,
    val electronForceData: SimpleTimeValueEntry,
    val weighted50Data: SimpleTimeValueEntry,
    val medium100Data: SimpleTimeValueEntry,
    val financialFuturesData: SimpleTimeValueEntry
)
