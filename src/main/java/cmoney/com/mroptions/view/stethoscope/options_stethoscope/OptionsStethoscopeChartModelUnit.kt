/*
 * Holds one OHLCVEntry candle with six SimpleTimeValueEntry series values; as a data class it
 * compares, copies and prints by these seven fields.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry

data class OptionsStethoscopeChartModelUnit(
  val candleData: OHLCVEntry,
  val trendData: SimpleTimeValueEntry,
  val transactionTypeStaticData: SimpleTimeValueEntry,
  val nearWeekData: SimpleTimeValueEntry,
  val nextWeekData: SimpleTimeValueEntry,
  val nearMonthData: SimpleTimeValueEntry,
  val nextMonthData: SimpleTimeValueEntry,
)
