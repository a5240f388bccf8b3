/*
 * Callbacks a chart reports to its user: a tap on the locked area, a type change in each of the
 * five chart slots (matching chart1Type through chart5Type, with new and old types), and reaching
 * the left end while scrolling. Every method has an empty default body, so an implementer
 * overrides only the events it needs.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

interface TwStockIndexesStethoscopeChartEventListener {
    /**
     * 點擊鎖定區域時。
     */
    fun onTapLockedArea() {}

    /**
     * 當圖1類型改變時。
     */
    fun onChart1ChangeType(newType: TwStockIndexesStethoscopeChartType, oldType: TwStockIndexesStethoscopeChartType) {}

    /**
     * 當圖2類型改變時。
     */
    fun onChart2ChangeType(newType: TwStockIndexesStethoscopeChartType, oldType: TwStockIndexesStethoscopeChartType) {}

    /**
     * 當圖3類型改變時。
     */
    fun onChart3ChangeType(newType: TwStockIndexesStethoscopeChartType, oldType: TwStockIndexesStethoscopeChartType) {}

    /**
     * 當圖4類型改變時。
     */
    fun onChart4ChangeType(newType: TwStockIndexesStethoscopeChartType, oldType: TwStockIndexesStethoscopeChartType) {}

    /**
     * 當圖5類型改變時。
     */
    fun onChart5ChangeType(newType: TwStockIndexesStethoscopeChartType, oldType: TwStockIndexesStethoscopeChartType) {}

    /**
     * 捲至圖表的左端點。
     */
    fun onScrollLeftEnd() {}
}
