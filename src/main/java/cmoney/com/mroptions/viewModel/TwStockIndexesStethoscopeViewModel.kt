/*
 * Feeds the Taiwan index stethoscope screen with the chosen target's one-minute candles, the
 * supporting force and four index forces by minute, and the market long-short index. onVisible
 * builds one shared stethoscope stream. On each distinct target it reopens that target's candle
 * streams through connectTarget, which publishes the candles as KBars keyed by time. connectTarget
 * also pairs each candle with the five series' values at its minute for the chart. onVisible calls
 * onInVisible first, so calling it again does not stack subscriptions.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.KBar
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.StockStethoscope

import androidx.lifecycle.MutableLiveData

import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.model.TaiexLongShort
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepository
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MarketLongShortRepository
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.MrFuturesOptionStethoscopeValue
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepository
import cmoney.com.mroptions.model.additionalinformation.supportingforce.MrFuturesOptionSupportingForce
import cmoney.com.mroptions.model.additionalinformation.supportingforce.SupportingForceRepository
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartModelUnit

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import java.util.TreeMap

/**
 * 台股指數聽診器：所選商品的一分K、支撐力道與四個指數力道、大盤多空
 */
class TwStockIndexesStethoscopeViewModel(
    private val candlestickRepository: CandlestickRepository,
    private val supportingForceRepository: SupportingForceRepository,
    private val stethoscopeValueRepository: StethoscopeValueRepository,
    private val marketLongShortRepository: MarketLongShortRepository
) : BaseViewModel() {

    companion object {
        /**
         * Minutes before a series' first value sit on the charts' base line.
         */
        private const val CHART_BASE_VALUE = 50f
    }

    /**
     * 目前選擇的商品，預設台指期近月
     */
    val subjectTarget: BehaviorSubject<Constant.StethoscopeTarget> =
        BehaviorSubject.createDefault(Constant.StethoscopeTarget.TXF)

    val subjectTaiexLongShort: BehaviorSubject<TaiexLongShort> = BehaviorSubject.create()

    /**
     * 所選商品的一分K，依時間排序；漲跌為收盤價減結算價
     */
    val subjectOneMinuteKHistory: BehaviorSubject<Map<Long, KBar>> = BehaviorSubject.create()

    /**
     * 每分鐘的支撐力道與四個指數力道，依時間排序
     */
    val subjectStethoscopeHistory: BehaviorSubject<Map<Long, StockStethoscope>> = BehaviorSubject.create()

    /**
     * 每根K棒配上同一分鐘（或之前最新）的五個指標；清盤或換商品時為空集合
     */
    val subjectChartData = MutableLiveData<List<TwStockIndexesStethoscopeChartModelUnit>>()

    var isUpdateChart: Boolean = false

    val isProUIVisible: Observable<Boolean> = AuthIdentifyService.instance.relayIsPro

    private val dataDisposable = CompositeDisposable()
    private val targetDisposable = CompositeDisposable()

    fun onVisible() {
        onInVisible()
        // All five sources start with empty maps, so combineLatest emits before every source has
        // sent. replay(1).refCount() shares one upstream subscription. Because the history
        // subscription below stays subscribed, target changes reuse that subscription and get the
        // latest series at once.
        val stethoscope = Flowables.combineLatest(
            supportingForceRepository.getChannel().startWith(emptyMap<Long, MrFuturesOptionSupportingForce>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.ELECTRONIC_FORCE).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.RIGHT_VALUE_50).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.MEDIUM_100).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.FINANCIAL_FORCE).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>())
        ) { supportingForce, electronicForce, rightValue50, medium100, financialForce ->
            StockSeries(
                TreeMap(supportingForce.mapValues { it.value.supportingForce?.toFloat() }.filterValues { it != null }.mapValues { it.value!! }),
                TreeMap(electronicForce.valueSeries()),
                TreeMap(rightValue50.valueSeries()),
                TreeMap(medium100.valueSeries()),
                TreeMap(financialForce.valueSeries()),
                stockStethoscopeRows(supportingForce, electronicForce, rightValue50, medium100, financialForce)
            )
        }.replay(1).refCount()

        // Rows are keyed by their minute in a TreeMap, so the history stays in time order.
        stethoscope.subscribe { series ->
            subjectStethoscopeHistory.onNext(series.rows.associateByTo(TreeMap()) { it.date.time })
        }.addTo(dataDisposable)

        // Each target change reopens that target's candles.
        subjectTarget.distinctUntilChanged()
            .subscribe { target ->
                targetDisposable.clear()
                // The empty map clears the old target's candles before the new target's candles
                // arrive.
                subjectOneMinuteKHistory.onNext(emptyMap())
                connectTarget(target, stethoscope)
            }
            .addTo(dataDisposable)

        // Only days with a date and both indices count, and the newest of them is taken. Lists
        // with no such day are skipped, so the subject keeps its last value.
        marketLongShortRepository.getChannel()
            .map { list ->
                // The newest day that has both indicators.
                listOfNotNull(list.filter { it.date != null && it.bullBearIndex != null && it.shortTermBbi != null }
                    .maxByOrNull { it.date!! })
            }
            .filter { it.isNotEmpty() }
            .subscribe {
                subjectTaiexLongShort.onNext(TaiexLongShort(it.first().bullBearIndex.toString(), it.first().shortTermBbi.toString()))
            }
            .addTo(dataDisposable)
    }

    private fun connectTarget(target: Constant.StethoscopeTarget, stethoscope: Flowable<StockSeries>) {
        // The Stock target reads the TWA00 index channel; every other target reads its futures
        // channel.
        val candles: Flowable<List<Candle>> = when (target) {
            Constant.StethoscopeTarget.Stock ->
                candlestickRepository.getCandlestickIndexChannel(CandlestickRepository.TWA00_COMM_KEY, 1)
                    .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } }
            else ->
                candlestickRepository.getCandlestickChannel(commKeyOf(target), 1)
                    .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } }
        }
        // The settlement price starts as NaN, so candles are published before it is known, with ""
        // changes.
        val settlementPrice: Flowable<Double> = when (target) {
            Constant.StethoscopeTarget.Stock ->
                candlestickRepository.getIndexCommodityListChannel()
                    .map { list -> list.firstOrNull { it.commKey == CandlestickRepository.TWA00_COMM_KEY }?.settlementPrice ?: Double.NaN }
            else ->
                candlestickRepository.getFuturesCommodityListChannel(commKeyOf(target))
                    .map { list -> list.firstOrNull { it.commKey == commKeyOf(target) }?.settlementPrice ?: Double.NaN }
        }.startWith(Double.NaN)

        // Shared so the two streams below use one upstream candle subscription.
        val candleLists = candles.replay(1).refCount()

        // Each candle becomes its own KBar. Candles without a timestamp or a close are dropped,
        // and the rest are keyed by time.
        Flowables.combineLatest(candleLists, settlementPrice) { candleList, price ->
            candleList.filter { it.timestamp != null }
                .sortedBy { it.timestamp }
                .mapNotNull { lastQuote(listOf(it), price) }
                .associateByTo(TreeMap()) { it.date.time }
        }
            .subscribe { subjectOneMinuteKHistory.onNext(it) }
            .addTo(targetDisposable)

        // Each series value is the one at or before the candle's minute, or 50 before that series'
        // first value. For example, if the supporting force starts at 09:03, a 09:01 candle gets
        // 50. The empty list at the start clears the chart when the target changes.
        Flowables.combineLatest(candleLists, stethoscope) { candleList, series ->
            candleList.mapNotNull { it.toEntry() }
                .sortedBy { it.timestamp }
                .map { candle ->
                    val time = candle.timestamp
                    TwStockIndexesStethoscopeChartModelUnit(
                        candle,
                        SimpleTimeValueEntry(time, series.supportingForce.lastUpTo(time) ?: CHART_BASE_VALUE),
                        SimpleTimeValueEntry(time, series.electronicForce.lastUpTo(time) ?: CHART_BASE_VALUE),
                        SimpleTimeValueEntry(time, series.rightValue50.lastUpTo(time) ?: CHART_BASE_VALUE),
                        SimpleTimeValueEntry(time, series.medium100.lastUpTo(time) ?: CHART_BASE_VALUE),
                        SimpleTimeValueEntry(time, series.financialForce.lastUpTo(time) ?: CHART_BASE_VALUE)
                    )
                }
        }
            .startWith(emptyList<TwStockIndexesStethoscopeChartModelUnit>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { subjectChartData.value = it }
            .addTo(targetDisposable)
    }

    /**
     * Stock also maps here to TWA00, but connectTarget handles Stock in its own branches.
     */
    private fun commKeyOf(target: Constant.StethoscopeTarget): String = when (target) {
        Constant.StethoscopeTarget.TXF -> CandlestickRepository.TXF1_COMM_KEY
        Constant.StethoscopeTarget.Stock -> CandlestickRepository.TWA00_COMM_KEY
        Constant.StethoscopeTarget.EXF -> CandlestickRepository.EXF1_COMM_KEY
        Constant.StethoscopeTarget.FXF -> CandlestickRepository.FXF1_COMM_KEY
    }

    /**
     * Minutes with a null value are dropped, so lastUpTo falls back to the previous minute that
     * has a value.
     */
    private fun Map<Long, MrFuturesOptionStethoscopeValue>.valueSeries(): Map<Long, Float> =
        mapValues { it.value.value?.toFloat() }.filterValues { it != null }.mapValues { it.value!! }

    fun onInVisible() {
        targetDisposable.clear()
        dataDisposable.clear()
    }

    override fun onCleared() {
        onInVisible()
        super.onCleared()
    }

    /**
     * The five indicator series by minute, and the rows built from them.
     */
    private class StockSeries(
        val supportingForce: TreeMap<Long, Float>,
        val electronicForce: TreeMap<Long, Float>,
        val rightValue50: TreeMap<Long, Float>,
        val medium100: TreeMap<Long, Float>,
        val financialForce: TreeMap<Long, Float>,
        val rows: List<StockStethoscope>
    )
}
