/*
 * Enumerates the chart type choices: NONE followed by five others.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

enum class TwStockIndexesStethoscopeChartType {
    NONE,
    SUPPORT_FORCE,
    ELECTRON_FORCE,
    WEIGHTED_50,
    MEDIUM_100,
    FINANCIAL_FEATURES
}
