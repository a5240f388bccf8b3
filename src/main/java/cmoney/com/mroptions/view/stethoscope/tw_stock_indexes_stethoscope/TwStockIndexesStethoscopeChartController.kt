/*
 * Contract for a chart view: callers toggle the lock overlay and the crosshair, register an event
 * listener, and load or refresh a TwStockIndexesStethoscopeChartModel.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

interface TwStockIndexesStethoscopeChartController {
    /**
     * 設定是否顯示鎖定區域。
     */
    fun setDisplayLock(isShow: Boolean)

    /**
     * 設定開啟十字線。
     */
    fun setDisplayHighlight(isShow: Boolean)

    /**
     * 設定圖表事件監聽器。
     */
    fun setEventListener(listener: TwStockIndexesStethoscopeChartEventListener)

    /**
     * 初始化圖表資料。
     */
    fun initChartData(data: TwStockIndexesStethoscopeChartModel, isUpdate: Boolean = false)
}
