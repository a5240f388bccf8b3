/*
 * Keeps the newest option and stock stethoscope rows, the near-month futures one-minute candles
 * and the market long-short index. Each stream picks day or night channels from
 * AppConfig.tradingHours at the moment it opens. connect clears everything, then opens the stock,
 * candle and long-short streams at once, and opens the option streams only after the energy names
 * arrive. Option and stock rows come from optionStethoscopeRows and stockStethoscopeRows, and only
 * the last row is kept under "data". The option subscriptions have their own CompositeDisposable
 * so they can be reopened alone; disconnect and onCleared clear both sets.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.EnergyName
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.EnergyNameUnit
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.KBar
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.OptionStethoscope
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.StockStethoscope

import androidx.lifecycle.MutableLiveData

import cmoney.com.mroptions.model.TaiexLongShort
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepository
import cmoney.com.mroptions.model.additionalinformation.energy.EnergyRepository
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MarketLongShortRepository
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.MrFuturesOptionStethoscopeValue
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepository
import cmoney.com.mroptions.model.additionalinformation.supportingforce.MrFuturesOptionSupportingForce
import cmoney.com.mroptions.model.additionalinformation.supportingforce.SupportingForceRepository
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepository
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.Constant

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

/**
 * 各項指標：期權與現貨的最新燈號、台指期近月一分K與大盤多空，依 AppConfig.tradingHours 的盤別取得
 */
class SummationIndexViewModel(
    private val energyRepository: EnergyRepository,
    private val trendForceRepository: TrendForceRepository,
    private val stethoscopeValueRepository: StethoscopeValueRepository,
    private val supportingForceRepository: SupportingForceRepository,
    private val candlestickRepository: CandlestickRepository,
    private val marketLongShortRepository: MarketLongShortRepository
) : BaseViewModel() {

    companion object {
        private const val DATA_KEY = "data"
    }

    /**
     * Null until the names call answers, so getEnergyName is null before then.
     */
    private var energyName: EnergyName? = null
    /**
     * First set from whether the names list a next week. connectOption then resets the current
     * session's flag to false until its next-week channel sends.
     */
    private var hasNextWeek: Boolean = false
    private var hasNextWeekPM: Boolean = false

    /**
     * "data" 為最新一分鐘的期權燈號；尚無資料時為空 map
     */
    val optionData: BehaviorSubject<Map<String, OptionStethoscope>> = BehaviorSubject.create()

    /**
     * "data" 為最新一分鐘的現貨燈號；尚無資料時為空 map
     */
    val actualsStockData: BehaviorSubject<Map<String, StockStethoscope>> = BehaviorSubject.create()

    /**
     * 一分K，清盤時為空集合；漲跌為收盤價減結算價
     */
    val twStockList: BehaviorSubject<List<KBar>> = BehaviorSubject.create()

    /**
     * 第一次有資料後由 Fragment 設為 true
     */
    var isUpdateChart: Boolean = false

    val bbi = MutableLiveData<TaiexLongShort>()

    val completedLoadReceiverSignal = MutableLiveData<Boolean>()

    /**
     * Reads the session each time, so the result follows a tradingHours change without
     * reconnecting.
     */
    val getEnergyName: EnergyNameUnit?
        get() = if (isDaySession()) energyName?.earlyTrading else energyName?.middayTrading

    val showNextWeek: Boolean
        get() = if (isDaySession()) hasNextWeek else hasNextWeekPM

    /**
     * These are subjects fed by the week channels. They are reseeded with empty maps in connect,
     * so the option combineLatest can emit before those channels send.
     */
    private val nearWeekEnergyMap = BehaviorSubject.create<Map<Long, MrFuturesOptionStethoscopeValue>>()
    private val nextWeekEnergyMap = BehaviorSubject.create<Map<Long, MrFuturesOptionStethoscopeValue>>()

    private val dataDisposable = CompositeDisposable()
    private val optionDisposable = CompositeDisposable()

    /**
     * Only Normal counts as the day session; any other tradingHours value gives the night
     * channels.
     */
    private fun isDaySession() = AppConfig.instance.tradingHours == Constant.TradingHours.Normal

    fun isProUIVisible(): Observable<Boolean> = AuthIdentifyService.instance.relayIsPro

    /**
     * The option channels open once the energy names arrive; the others open at once.
     */
    fun connect() {
        disconnect()
        // Reseeding drops the previous connection's week energies, so old values do not mix into
        // new rows.
        nearWeekEnergyMap.onNext(emptyMap())
        nextWeekEnergyMap.onNext(emptyMap())

        // An error from the names call is swallowed. In that case connectOption never runs, and
        // optionData gets nothing from this connection.
        energyRepository.getEnergyName()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                energyName = it
                hasNextWeek = it.earlyTrading.nextWeek.isNotEmpty()
                hasNextWeekPM = it.middayTrading.nextWeek.isNotEmpty()
                // Signals the screen that the names and next-week flags are ready to read.
                completedLoadReceiverSignal.value = true
                connectOption()
            }, {})
            .addTo(dataDisposable)

        connectStock()
        connectCandles()
        connectBBI()
    }

    private fun connectOption() {
        // Names sent again reopen the option channels rather than adding a second set.
        optionDisposable.clear()
        // Builds channel names such as "DayNearMonthEnergy" or "NightNearMonthEnergy" from this
        // prefix.
        val session = if (isDaySession()) "Day" else "Night"
        // Stays false until the next-week channel sends, so its title stays hidden.
        if (isDaySession()) hasNextWeek = false else hasNextWeekPM = false
        // Only this stream moves to the main thread, because it writes the flags that showNextWeek
        // reads.
        stethoscopeValueRepository.getChannel("${session}NextWeekEnergy")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isDaySession()) hasNextWeek = true else hasNextWeekPM = true
                nextWeekEnergyMap.onNext(it)
            }
            .addTo(optionDisposable)
        stethoscopeValueRepository.getChannel("${session}NearWeekEnergy")
            .subscribe { nearWeekEnergyMap.onNext(it) }
            .addTo(optionDisposable)

        // Both sessions' trend rows become TrendPoint, so optionStethoscopeRows takes either one.
        val trend: Flowable<Map<Long, TrendPoint>> = if (isDaySession()) {
            trendForceRepository.getDayChannel().map { map -> map.mapValues { TrendPoint(it.value.trendForce, it.value.trendWaveBand) } }
        } else {
            trendForceRepository.getNightChannel().map { map -> map.mapValues { TrendPoint(it.value.trendForce, it.value.trendWaveBand) } }
        }
        // Every input starts with an empty map, so the first emission comes at once and gives an
        // empty optionData map. Each later emission rebuilds all rows and keeps the last one. For
        // example, if the energies reach 09:05 but the trend only reaches 09:03, the 09:05 row
        // carries the 09:03 trend.
        Observables.combineLatest(
            trend.startWith(emptyMap<Long, TrendPoint>()).toObservable(),
            stethoscopeValueRepository.getChannel("${session}NearMonthEnergy").startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()).toObservable(),
            nearWeekEnergyMap,
            stethoscopeValueRepository.getChannel("${session}NextMonthEnergy").startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()).toObservable(),
            nextWeekEnergyMap
        ) { trendValue, nearMonth, nearWeek, nextMonth, nextWeek ->
            optionStethoscopeRows(trendValue, nearMonth, nearWeek, nextMonth, nextWeek)
                .lastOrNull()?.let { mapOf(DATA_KEY to it) } ?: emptyMap()
        }
            .subscribe { optionData.onNext(it) }
            .addTo(optionDisposable)
    }

    private fun connectStock() {
        // Each source starts with an empty map, so actualsStockData is an empty map until some
        // source sends. After that it holds the newest row, with "" for any source still without
        // values.
        Flowables.combineLatest(
            supportingForceRepository.getChannel().startWith(emptyMap<Long, MrFuturesOptionSupportingForce>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.ELECTRONIC_FORCE).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.RIGHT_VALUE_50).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.MEDIUM_100).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()),
            stethoscopeValueRepository.getChannel(StethoscopeValueRepository.FINANCIAL_FORCE).startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>())
        ) { supportingForce, electronicForce, rightValue50, medium100, financialForce ->
            stockStethoscopeRows(supportingForce, electronicForce, rightValue50, medium100, financialForce)
                .lastOrNull()?.let { mapOf(DATA_KEY to it) } ?: emptyMap()
        }
            .subscribe { actualsStockData.onNext(it) }
            .addTo(dataDisposable)
    }

    private fun connectCandles() {
        val candles: Flowable<List<Candle>>
        val settlementPrice: Flowable<Double>
        if (isDaySession()) {
            candles = candlestickRepository.getCandlestickChannel(CandlestickRepository.TXF1_COMM_KEY, 1)
                .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } }
            // The settlement price is NaN when the list lacks this commodity, and lastQuote then
            // leaves the change "".
            settlementPrice = candlestickRepository.getFuturesCommodityListChannel(CandlestickRepository.TXF1_COMM_KEY)
                .map { list -> list.firstOrNull { it.commKey == CandlestickRepository.TXF1_COMM_KEY }?.settlementPrice ?: Double.NaN }
        } else {
            candles = candlestickRepository.getCandlestickNightChannel(CandlestickRepository.TXF1PM_COMM_KEY, 1)
                .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } }
            settlementPrice = candlestickRepository.getFuturesCommodityNightListChannel(CandlestickRepository.TXF1PM_COMM_KEY)
                .map { list -> list.firstOrNull { it.commKey == CandlestickRepository.TXF1PM_COMM_KEY }?.settlementPrice ?: Double.NaN }
        }
        // Each candle goes through lastQuote by itself, so each KBar keeps its own prices and
        // change, and candles without a close are dropped. Sorting by time gives an oldest-first
        // list. The settlement price starts as NaN, so candles show before the settlement price is
        // known.
        Flowables.combineLatest(candles, settlementPrice.startWith(Double.NaN)) { candleList, price ->
            candleList.filter { it.timestamp != null }
                .sortedBy { it.timestamp }
                .mapNotNull { lastQuote(listOf(it), price) }
        }
            .subscribe { twStockList.onNext(it) }
            .addTo(dataDisposable)
    }

    private fun connectBBI() {
        // Only days with a date and both indices count, and the newest of them is taken. Lists
        // with no such day are filtered out, so bbi keeps its last value.
        marketLongShortRepository.getChannel()
            .map { list ->
                // The newest day that has both indicators.
                listOfNotNull(list.filter { it.date != null && it.bullBearIndex != null && it.shortTermBbi != null }
                    .maxByOrNull { it.date!! })
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                bbi.value = TaiexLongShort(it.first().bullBearIndex.toString(), it.first().shortTermBbi.toString())
            }
            .addTo(dataDisposable)
    }

    fun disconnect() {
        // Both sets are cleared, so a following connect starts without earlier subscriptions.
        dataDisposable.clear()
        optionDisposable.clear()
    }

    override fun onCleared() {
        disconnect()
        super.onCleared()
    }
}
