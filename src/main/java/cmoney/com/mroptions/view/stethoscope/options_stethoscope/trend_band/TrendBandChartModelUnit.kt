/*
 * Pairs one candle entry with one trend value, so that each chart row carries both series
 * together.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry

data class TrendBandChartModelUnit(
    var candleData: OHLCVEntry,
    var trendData: SimpleTimeValueEntry
)
