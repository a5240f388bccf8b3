/*
 * Wraps a single OHLCV candle entry as one element of the model's entries.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

import cmoney.com.mroptions.chart.model.OHLCVEntry

data class SummationIndexChartModelUnit(
    val candleData: OHLCVEntry
)
