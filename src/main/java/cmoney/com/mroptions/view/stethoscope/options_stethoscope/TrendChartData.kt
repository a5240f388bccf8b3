/*
 * Pairs a line series with a bar series of time-value entries for one trend chart.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry

data class TrendChartData(val lineList: List<SimpleTimeValueEntry>,
                          val barList: List<SimpleTimeValueEntry>)
