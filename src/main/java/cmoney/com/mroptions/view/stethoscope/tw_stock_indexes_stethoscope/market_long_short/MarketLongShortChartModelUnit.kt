/*
 * Bundles one OHLCV candle entry with five SimpleTimeValueEntry values as read-only properties,
 * one unit of chart model data.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry

/**
 * As a data class, equals, hashCode, toString and copy all cover these six properties.
 */
data class MarketLongShortChartModelUnit(
    val candleData: OHLCVEntry,
    val longShortTrendData: SimpleTimeValueEntry,
    val shortLineTrendData: SimpleTimeValueEntry,
    val fiveMAData: SimpleTimeValueEntry,
    val twentyMAData: SimpleTimeValueEntry,
    val sixtyMAData: SimpleTimeValueEntry
)
