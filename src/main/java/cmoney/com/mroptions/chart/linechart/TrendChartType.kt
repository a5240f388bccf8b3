/*
 * Lists five kinds of trend chart as enum constants.
 */
package cmoney.com.mroptions.chart.linechart

enum class TrendChartType {
    Normal, Trend, TransactionTypeStatistic, Energy, FORCE
}
