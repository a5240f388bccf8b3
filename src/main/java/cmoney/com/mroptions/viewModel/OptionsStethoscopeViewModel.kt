/*
 * Streams one futures session's live channels into three outputs: per-minute rows in optionList,
 * the latest quote in twStockLastData and chart units in combinedData. connect loads the energy
 * names first and then calls connectWebSocket, which picks the day or night channels from
 * AppConfig's trading hours and hands them to connectSession. Every subscription is added to
 * dataDisposable, so connectWebSocket, disconnect and onCleared each stop the previous channels by
 * clearing it.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.EnergyName
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.EnergyNameUnit
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.KBar
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.OptionStethoscope

import androidx.lifecycle.MutableLiveData

import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepository
import cmoney.com.mroptions.model.additionalinformation.energy.EnergyRepository
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.MrFuturesOptionStethoscopeValue
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepository
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.TransactionTypeStatisticRepository
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepository
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeChartModelUnit

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import java.util.TreeMap

/**
 * 期權聽診器：台指期近月（夜盤 TXF1PM）的K線、趨勢力道、內外盤差與四個能量，依 AppConfig.tradingHours 的盤別取得
 */
class OptionsStethoscopeViewModel(
    private val candlestickRepository: CandlestickRepository,
    private val trendForceRepository: TrendForceRepository,
    private val transactionTypeStatisticRepository: TransactionTypeStatisticRepository,
    private val energyRepository: EnergyRepository,
    private val stethoscopeValueRepository: StethoscopeValueRepository
) : BaseViewModel() {

    /**
     * Null until connect receives the names, and getEnergyName yields null until then.
     */
    private var energyName: EnergyName? = null
    /**
     * hasNextWeek belongs to the day session and hasNextWeekPM to the night one. connect sets both
     * from the names, and connectWebSocket resets the current session's flag until its next-week
     * channel sends.
     */
    private var hasNextWeek: Boolean = false
    private var hasNextWeekPM: Boolean = false

    /**
     * 每分鐘一列，由舊到新
     */
    val optionList: BehaviorSubject<List<OptionStethoscope>> = BehaviorSubject.create()

    /**
     * 最新一根K棒的報價，漲跌為收盤價減結算價
     */
    val twStockLastData: BehaviorSubject<KBar> = BehaviorSubject.create()

    /**
     * 每根K棒配上同一分鐘（或之前最新）的趨勢力道、內外盤差與四個能量；清盤時為空集合
     */
    val combinedData = MutableLiveData<List<OptionsStethoscopeChartModelUnit>>()

    /**
     * Set true on the main thread once the energy names load, just before the channels open.
     */
    val completedLoadReceiverSignal = MutableLiveData<Boolean>()

    /**
     * Normal trading hours read the early-trading names, any other session reads the midday ones.
     */
    val getEnergyName: EnergyNameUnit?
        get() = if (isDaySession()) energyName?.earlyTrading else energyName?.middayTrading

    /**
     * Reads the session from AppConfig at each access, so it follows a session switch even before
     * reconnecting.
     */
    val showNextWeek: Boolean
        get() = if (isDaySession()) hasNextWeek else hasNextWeekPM

    /**
     * BehaviorSubjects, so combineLatest always has a latest map; connectWebSocket reseeds both
     * with empty maps.
     */
    private val nearWeekEnergyMap = BehaviorSubject.create<Map<Long, MrFuturesOptionStethoscopeValue>>()
    private val nextWeekEnergyMap = BehaviorSubject.create<Map<Long, MrFuturesOptionStethoscopeValue>>()

    /**
     * clear disposes the subscriptions but keeps the container usable, so the same instance serves
     * every reconnect.
     */
    private val dataDisposable = CompositeDisposable()

    private fun isDaySession() = AppConfig.instance.tradingHours == Constant.TradingHours.Normal

    /**
     * Channels open once the energy names arrive, through connectWebSocket.
     */
    fun connect() {
        // Loading ends on a name-loading error, with the first chart data, or in disconnect.
        isLoading.onNext(true)
        energyRepository.getEnergyName()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                energyName = it
                hasNextWeek = it.earlyTrading.nextWeek.isNotEmpty()
                hasNextWeekPM = it.middayTrading.nextWeek.isNotEmpty()
                completedLoadReceiverSignal.value = true
                connectWebSocket()
            }, {
                isLoading.onNext(false)
            })
            .addTo(dataDisposable)
    }

    /**
     * Drops the other session's subscriptions and opens this session's channels.
     */
    fun connectWebSocket() {
        // Clearing first stops the previous session's channels from feeding the subjects.
        dataDisposable.clear()
        // The next-week channel may send nothing; empty maps let rows and charts appear without it.
        nearWeekEnergyMap.onNext(emptyMap())
        nextWeekEnergyMap.onNext(emptyMap())

        if (isDaySession()) {
            // Stays false until the next-week channel sends, so its column and chart stay hidden.
            hasNextWeek = false
            // Each candle copies the bar's timestamp and open, high, low and close prices. The
            // settlement price is NaN when no item in the list has the TXF1 key. Each statistic
            // entry with a timestamp maps its minute to the ask total minus the bid total, with
            // nulls as 0; for example 120 − 80 gives 40f.
            connectSession(
                candles = candlestickRepository.getCandlestickChannel(CandlestickRepository.TXF1_COMM_KEY, 1)
                    .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } },
                settlementPrice = candlestickRepository.getFuturesCommodityListChannel(CandlestickRepository.TXF1_COMM_KEY)
                    .map { list -> list.firstOrNull { it.commKey == CandlestickRepository.TXF1_COMM_KEY }?.settlementPrice ?: Double.NaN },
                trend = trendForceRepository.getDayChannel()
                    .map { map -> map.mapValues { TrendPoint(it.value.trendForce, it.value.trendWaveBand) } },
                statistic = transactionTypeStatisticRepository.getDayChannel()
                    .map { list -> list.filter { it.timestamp != null }.associate { minuteKey(it.timestamp!!) to ((it.totalAskVolume ?: 0L) - (it.totalBidVolume ?: 0L)).toFloat() } },
                session = "Day"
            ) { hasNextWeek = true }
        } else {
            hasNextWeekPM = false
            // Same wiring as the day branch, but with the night channels, the TXF1PM key and the
            // Night energy prefix.
            connectSession(
                candles = candlestickRepository.getCandlestickNightChannel(CandlestickRepository.TXF1PM_COMM_KEY, 1)
                    .map { list -> list.map { Candle(it.timestamp, it.openPrice, it.highestPrice, it.lowestPrice, it.closePrice) } },
                settlementPrice = candlestickRepository.getFuturesCommodityNightListChannel(CandlestickRepository.TXF1PM_COMM_KEY)
                    .map { list -> list.firstOrNull { it.commKey == CandlestickRepository.TXF1PM_COMM_KEY }?.settlementPrice ?: Double.NaN },
                trend = trendForceRepository.getNightChannel()
                    .map { map -> map.mapValues { TrendPoint(it.value.trendForce, it.value.trendWaveBand) } },
                statistic = transactionTypeStatisticRepository.getNightChannel()
                    .map { list -> list.filter { it.timestamp != null }.associate { minuteKey(it.timestamp!!) to ((it.totalAskVolume ?: 0L) - (it.totalBidVolume ?: 0L)).toFloat() } },
                session = "Night"
            ) { hasNextWeekPM = true }
        }
    }

    /**
     * @param statistic 每分鐘的外盤總量減內盤總量
     * @param session 能量種類的前綴，Day 或 Night
     */
    private fun connectSession(
        candles: Flowable<List<Candle>>,
        settlementPrice: Flowable<Double>,
        trend: Flowable<Map<Long, TrendPoint>>,
        statistic: Flowable<Map<Long, Float>>,
        session: String,
        onNextWeekData: () -> Unit
    ) {
        // Observed on the main thread so onNextWeekData writes its flag there; the flag turns true
        // on the first map and stays true until the next connectWebSocket.
        stethoscopeValueRepository.getChannel("${session}NextWeekEnergy")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onNextWeekData()
                nextWeekEnergyMap.onNext(it)
            }
            .addTo(dataDisposable)

        stethoscopeValueRepository.getChannel("${session}NearWeekEnergy")
            .subscribe { nearWeekEnergyMap.onNext(it) }
            .addTo(dataDisposable)

        // Sources that have sent nothing yet count as empty, so the candles show without them.
        // Each channel is subscribed once and shared by the rows, the quote and the charts.
        val trendMap = trend.startWith(emptyMap<Long, TrendPoint>()).toObservable().replay(1).refCount()
        // replay(1).refCount() subscribes upstream once for all combinations, replays the latest
        // map to each new subscriber, and disposes upstream when none remain.
        val nearMonth = stethoscopeValueRepository.getChannel("${session}NearMonthEnergy")
            .startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()).toObservable().replay(1).refCount()
        val nextMonth = stethoscopeValueRepository.getChannel("${session}NextMonthEnergy")
            .startWith(emptyMap<Long, MrFuturesOptionStethoscopeValue>()).toObservable().replay(1).refCount()
        // Candles get no empty start value, so the quote and chart combinations wait for the first
        // candle list.
        val candleLists = candles.replay(1).refCount()

        // Rows are rebuilt whenever any of the five maps changes; the seeded subjects and
        // startWith values let this emit before every channel has sent.
        Observables.combineLatest(trendMap, nearMonth, nearWeekEnergyMap, nextMonth, nextWeekEnergyMap) { trendValue, nearMonthValue, nearWeekValue, nextMonthValue, nextWeekValue ->
            optionStethoscopeRows(trendValue, nearMonthValue, nearWeekValue, nextMonthValue, nextWeekValue)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { optionList.onNext(it) }
            .addTo(dataDisposable)

        // The settlement stream starts with NaN so a quote can form before that channel sends. A
        // null from lastQuote becomes an empty list that the filter drops, so twStockLastData only
        // receives non-null quotes.
        Flowables.combineLatest(candleLists, settlementPrice.startWith(Double.NaN)) { candleList, price -> listOfNotNull(lastQuote(candleList, price)) }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { twStockLastData.onNext(it.first()) }
            .addTo(dataDisposable)

        Observables.combineLatest(
            candleLists.toObservable(),
            trendMap,
            statistic.startWith(emptyMap<Long, Float>()).toObservable(),
            nearWeekEnergyMap,
            nextWeekEnergyMap,
            nearMonth,
            nextMonth
        ) { candleList, trendValue, statisticValue, nearWeekValue, nextWeekValue, nearMonthValue, nextMonthValue ->
            val trendByTime = TreeMap(trendValue)
            // TreeMap copies order each source by timestamp for the lastUpTo lookups below.
            val statisticByTime = TreeMap(statisticValue)
            val nearWeekByTime = TreeMap(nearWeekValue)
            val nextWeekByTime = TreeMap(nextWeekValue)
            val nearMonthByTime = TreeMap(nearMonthValue)
            val nextMonthByTime = TreeMap(nextMonthValue)
            // Candles whose toEntry is null are dropped and the rest are sorted by time. Any
            // lookup that returns null contributes 0f to that chart point.
            candleList.mapNotNull { it.toEntry() }
                .sortedBy { it.timestamp }
                .map { candle ->
                    val time = candle.timestamp
                    OptionsStethoscopeChartModelUnit(
                        candle,
                        SimpleTimeValueEntry(time, trendByTime.lastUpTo(time)?.trendForce?.toFloat() ?: 0f),
                        SimpleTimeValueEntry(time, statisticByTime.lastUpTo(time) ?: 0f),
                        SimpleTimeValueEntry(time, nearWeekByTime.lastUpTo(time)?.value?.toFloat() ?: 0f),
                        SimpleTimeValueEntry(time, nextWeekByTime.lastUpTo(time)?.value?.toFloat() ?: 0f),
                        SimpleTimeValueEntry(time, nearMonthByTime.lastUpTo(time)?.value?.toFloat() ?: 0f),
                        SimpleTimeValueEntry(time, nextMonthByTime.lastUpTo(time)?.value?.toFloat() ?: 0f)
                    )
                }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Loading ends with the first chart list and is sent false again on each later
                // one.
                combinedData.value = it
                isLoading.onNext(false)
            }
            .addTo(dataDisposable)
    }

    /**
     * Stops the channels; the last values stay for later subscribers.
     */
    fun disconnect() {
        // Also drops the energy-name request if connect is still waiting. Loading is turned off
        // here because no chart data will arrive to end it.
        dataDisposable.clear()
        isLoading.onNext(false)
    }

    override fun onCleared() {
        // Stops every channel when the ViewModel is destroyed, before the base class cleanup.
        dataDisposable.clear()
        super.onCleared()
    }
}
