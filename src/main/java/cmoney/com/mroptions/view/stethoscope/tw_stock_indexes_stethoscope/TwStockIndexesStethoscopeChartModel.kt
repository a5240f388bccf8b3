package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

/**
 * 台股大盤聽診器圖表資料模型。
 */
data class TwStockIndexesStethoscopeChartModel(
    val entries: List<TwStockIndexesStethoscopeChartModelUnit>,
    var chart1Type: TwStockIndexesStethoscopeChartType = TwStockIndexesStethoscopeChartType.SUPPORT_FORCE,
    var chart2Type: TwStockIndexesStethoscopeChartType = TwStockIndexesStethoscopeChartType.ELECTRON_FORCE,
    var chart3Type: TwStockIndexesStethoscopeChartType = TwStockIndexesStethoscopeChartType.WEIGHTED_50,
    var chart4Type: TwStockIndexesStethoscopeChartType = TwStockIndexesStethoscopeChartType.MEDIUM_100,
    var chart5Type: TwStockIndexesStethoscopeChartType = TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES
)
