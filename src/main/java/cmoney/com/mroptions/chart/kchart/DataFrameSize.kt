/*
 * Selects between minute-based and day-based x-axis labeling.
 */
package cmoney.com.mroptions.chart.kchart

enum class DataFrameSize {
    Minutes, Day
}
