/*
 * Gives onScrollLeftEnd an empty default body, so implementers override it only when needed.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

interface MarketLongShortEventListener {

    fun onScrollLeftEnd() {

    }

}
