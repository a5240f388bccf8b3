/*
 * Declares the source of live candlestick charts and commodity lists, each exposed as an RxJava
 * Flowable that emits whole lists. The three chart methods differ only in the row type they emit
 * (futures, night-session futures or spot index), and each takes a commodity key with a minute
 * interval. Of the list methods, the index list takes no argument and the two futures lists take a
 * key.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick

import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.CandlestickChartFutures
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.FuturesCommodity
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.CandlestickChartNight
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.FuturesCommodityNight
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.CandlestickChartIndex
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IndexCommodity
import io.reactivex.Flowable

interface CandlestickRepository {

    /**
     * Fixed commodity key strings for callers to pass as commKey; the method signatures accept any
     * String, so they are not limited to these values.
     */
    companion object {

        const val TXF1PM_COMM_KEY = "TXF1PM"

        const val TWA00_COMM_KEY = "TWA00"

        const val TXF1_COMM_KEY = "TXF1"

        const val EXF1_COMM_KEY = "EXF1"

        const val FXF1_COMM_KEY = "FXF1"
    }

    /**
     * 取得期貨的即時k線
     *
     * @param minuteInterval 時間區間
     */
    fun getCandlestickChannel(commKey: String, minuteInterval: Int): Flowable<List<CandlestickChartFutures>>


    /** 取得夜盤期貨的即時k線 */
    fun getCandlestickNightChannel(
        commKey: String,
        minuteInterval: Int
    ): Flowable<List<CandlestickChartNight>>

    /** 取得現貨指數的即時k線 */
    fun getCandlestickIndexChannel(
        commKey: String,
        minuteInterval: Int
    ): Flowable<List<CandlestickChartIndex>>

    /** 取得現貨指數商品清單 */
    fun getIndexCommodityListChannel(): Flowable<List<IndexCommodity>>

    /** 以 commKey 期交所商品名稱，取得裡面的所有商品 */
    fun getFuturesCommodityListChannel(commKey: String): Flowable<List<FuturesCommodity>>

    /** 取得夜盤期貨商品清單 */
    fun getFuturesCommodityNightListChannel(commKey: String): Flowable<List<FuturesCommodityNight>>
}
