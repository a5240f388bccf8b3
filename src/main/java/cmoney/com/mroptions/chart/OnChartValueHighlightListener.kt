/*
 * Declares one callback taking an integer tag and an index.
 */
package cmoney.com.mroptions.chart

/**
 * @brief 選取價格之後的動作，回傳選取Chart type及index
 */
interface OnChartValueHighlightListener {
    fun chartValueSelected(tag: Int, index: Int)
}
