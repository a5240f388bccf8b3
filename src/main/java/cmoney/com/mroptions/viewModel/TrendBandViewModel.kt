/*
 * Pairs each day-session near-month futures one-minute candle with the trend wave band of its
 * minute, and also gives the newest close's change from the settlement price. connect combines the
 * candles, trend and settlement streams into one pair, which is posted to trendBandChartList on
 * the main thread. The trend starts as an empty map and the settlement price as NaN, so the
 * candles alone are enough for the first pair. disconnect and onCleared clear the subscription.
 */
package cmoney.com.mroptions.viewModel

import androidx.lifecycle.MutableLiveData

import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepository
import cmoney.com.mroptions.model.additionalinformation.trendforce.MrFuturesOptionTrendForce
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepository
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandChartModelUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo

import java.util.TreeMap

/**
 * 趨勢波段：台指期近月的一分K配上同一分鐘（或之前最新）的趨勢波段
 */
class TrendBandViewModel(
    private val candlestickRepository: CandlestickRepository,
    private val trendForceRepository: TrendForceRepository
) : BaseViewModel() {

    /**
     * first: 依時間排序的K棒與趨勢波段；second: 最新收盤價減結算價，結算價未知時為空字串
     */
    val trendBandChartList = MutableLiveData<Pair<List<TrendBandChartModelUnit>, String>>()

    private val dataDisposable = CompositeDisposable()

    fun connect() {
        // Clearing first keeps repeated connect calls from stacking subscriptions.
        dataDisposable.clear()
        val candles = candlestickRepository.getCandlestickChannel(CandlestickRepository.TXF1_COMM_KEY, 1)
            .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } }
        val settlementPrice = candlestickRepository.getFuturesCommodityListChannel(CandlestickRepository.TXF1_COMM_KEY)
            .map { list -> list.firstOrNull { it.commKey == CandlestickRepository.TXF1_COMM_KEY }?.settlementPrice ?: Double.NaN }
            .startWith(Double.NaN)
        // The candles show before the first trend row arrives.
        val trend = trendForceRepository.getDayChannel()
            .startWith(emptyMap<Long, MrFuturesOptionTrendForce>())

        Flowables.combineLatest(candles, trend, settlementPrice) { candleList, trendMap, price ->
            val trendByTime = TreeMap(trendMap)
            // toEntry drops candles without a timestamp. Each candle takes the wave band of its
            // minute or the newest earlier one, and 0 where none exists yet. For example, a candle
            // at 09:02:30 looks up keys up to 09:02:59.999, so it takes the 09:02 trend or an
            // earlier one.
            val units = candleList.mapNotNull { it.toEntry() }
                .sortedBy { it.timestamp }
                .map { candle ->
                    TrendBandChartModelUnit(
                        candle,
                        SimpleTimeValueEntry(
                            candle.timestamp,
                            trendByTime.lastUpTo(candle.timestamp)?.trendWaveBand?.toFloat() ?: 0f
                        )
                    )
                }
            // lastQuote looks at all candles and picks the newest that has a close. The change is
            // "" when no candle has a close or the settlement price is still NaN.
            units to (lastQuote(candleList, price)?.updown ?: "")
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { trendBandChartList.value = it }
            .addTo(dataDisposable)
    }

    fun disconnect() {
        dataDisposable.clear()
    }

    override fun onCleared() {
        dataDisposable.clear()
        super.onCleared()
    }
}
