/*
 * Builds minute-by-minute option diagnosis rows for the day or night session by combining
 * trend-force data with four energy channels (near and next month, near and next week). connect()
 * loads the energy names first, and only once that succeeds does it call connectWebSocket.
 * connectWebSocket drops earlier data subscriptions, seeds the shared week subjects with empty
 * maps, and subscribes to the day or night channels according to AppConfig's trading hours. Each
 * combined emission becomes a time-sorted list published through listDay or listNight, is cached
 * by hour and minute, and sets completedLoadReceiverSignal. The pro flag is relayed into
 * isProUIVisible for the whole life of the view model.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.EnergyName
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.EnergyNameUnit
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.OptionStethoscope

import androidx.lifecycle.MutableLiveData

import cmoney.com.mroptions.model.additionalinformation.energy.EnergyRepository
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.MrFuturesOptionStethoscopeValue
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepository
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepository
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.utils.DateUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class FuturesOptionDiagnosisViewModel(private val energyRepository: EnergyRepository,
                                      private val trendForceRepository: TrendForceRepository,
                                      private val stethoscopeValueRepository: StethoscopeValueRepository) : BaseViewModel() {

    private var energyName: EnergyName? = null
    private var hasNextWeek: Boolean = false
    private var hasNextWeekPM: Boolean = false
    /**
     * The pattern keeps no fraction digits, so an energy value of 123.6 is shown as "124".
     */
    private val decimalFormat = DecimalFormat("#")

    var listDay: BehaviorSubject<List<OptionStethoscope>> = BehaviorSubject.create<List<OptionStethoscope>>()
    var listNight: BehaviorSubject<List<OptionStethoscope>> = BehaviorSubject.create<List<OptionStethoscope>>()

    /**
     * The day and night pipelines share these subjects, so connectWebSocket must reset them before
     * switching sessions.
     */
    private val nearWeekEnergyMap = BehaviorSubject.create<Map<Long, MrFuturesOptionStethoscopeValue>>()
    private val nextWeekEnergyMap = BehaviorSubject.create<Map<Long, MrFuturesOptionStethoscopeValue>>()

    private val mapDay = ConcurrentHashMap<String, OptionStethoscope>()
    private val mapNight = ConcurrentHashMap<String, OptionStethoscope>()

    val completedLoadReceiverSignal = MutableLiveData<Boolean>()

    val isProUIVisible: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Picks the early-trading or midday name set by trading hours, and is null until getEnergyName
     * has succeeded.
     */
    val getEnergyName: EnergyNameUnit?
        get() = if (AppConfig.instance.tradingHours == Constant.TradingHours.Normal) energyName?.earlyTrading else energyName?.middayTrading

    /**
     * Kept apart from the inherited disposable so that clearing data streams leaves the pro-status
     * subscription alive.
     */
    private val dataDisposable = CompositeDisposable()

    val showNextWeek: Boolean
        get() = if (AppConfig.instance.tradingHours == Constant.TradingHours.Normal) {
            hasNextWeek
        } else {
            hasNextWeekPM
        }

    /**
     * Added to the base disposable, not dataDisposable, so connectWebSocket and disconnect never
     * cancel it.
     */
    init {
        AuthIdentifyService.instance
            .relayIsPro
            .subscribe {
                isProUIVisible.onNext(it)
            }.addTo(disposable)
    }

    private fun getEnergyName() {
        energyRepository.getEnergyName()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                energyName = it
                hasNextWeek = it.earlyTrading.nextWeek.isNotEmpty()
                hasNextWeekPM = it.middayTrading.nextWeek.isNotEmpty()
                completedLoadReceiverSignal.value = true
                // Channels connect only after the names arrive; the empty error handler means a
                // failed load never connects and never sets the signal.
                connectWebSocket()
            }, {})
            .addTo(dataDisposable)
    }

    private fun connectionFuturesOptionStethoscope() {
        mapDay.clear()
        // The flag taken from the names is overridden here and becomes true only once
        // DayNextWeekEnergy actually emits.
        hasNextWeek = false

        stethoscopeValueRepository.getChannel("DayNextWeekEnergy")
            .subscribe {
                hasNextWeek = true
                nextWeekEnergyMap.onNext(it)
            }
            .addTo(dataDisposable)

        stethoscopeValueRepository.getChannel("DayNearWeekEnergy")
            .subscribe {
                nearWeekEnergyMap.onNext(it)
            }
            .addTo(dataDisposable)

        // combineLatest waits until all five sources have emitted once; the week subjects are
        // pre-seeded with empty maps, so a silent week channel does not block rows.
        Observables.combineLatest(trendForceRepository.getDayChannel().toObservable(),
            stethoscopeValueRepository.getChannel("DayNearMonthEnergy").toObservable(),
            nearWeekEnergyMap,
            stethoscopeValueRepository.getChannel("DayNextMonthEnergy").toObservable(),
            nextWeekEnergyMap) { trend, nearMonth, nearWeek, nextMonth, nextWeek ->

            val allKeys = trend.keys + nearMonth.keys + nearWeek.keys + nextMonth.keys

            // Rows come from the union of keys, but next-week keys are not part of it, so a
            // next-week value appears only at a timestamp another source also has. For example,
            // trend {t1} and nearMonth {t1, t2} give rows t1 and t2 in ascending order.
            allKeys.toSet()
                .toList()
                .sorted()
                .map { timestamp ->
                    val time = DateUtil.getHourAndMinute(timestamp)
                    // Any source without a value at this timestamp yields an empty string for its
                    // column, and the seventh field is always empty.
                    val stethoscope = OptionStethoscope(
                            Date(timestamp),
                            nearMonth[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            nearWeek[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            nextMonth[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            nextWeek[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            trend[timestamp]?.trendForce?.toString() ?: "",
                            "",
                            trend[timestamp]?.trendWaveBand?.toString() ?: ""
                    )

                    // Keyed by hour and minute, so two timestamps in the same minute leave only
                    // the later row in the map.
                    mapDay[time] = stethoscope
                    stethoscope
                }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { option ->
                listDay.onNext(option)
                // Set on every emission, not only the first one.
                completedLoadReceiverSignal.value = true
            }
            .addTo(dataDisposable)
    }

    private fun connectionFuturesOptionStethoscopePM() {
        mapNight.clear()
        hasNextWeekPM = false

        stethoscopeValueRepository.getChannel("NightNextWeekEnergy").subscribe {
            hasNextWeekPM = true
            nextWeekEnergyMap.onNext(it)
        }
            .addTo(dataDisposable)

        stethoscopeValueRepository.getChannel("NightNearWeekEnergy").subscribe {
            nearWeekEnergyMap.onNext(it)
        }
            .addTo(dataDisposable)

        Observables.combineLatest(trendForceRepository.getNightChannel().toObservable(),
            stethoscopeValueRepository.getChannel("NightNearMonthEnergy").toObservable(),
            nearWeekEnergyMap,
            stethoscopeValueRepository.getChannel("NightNextMonthEnergy").toObservable(),
            nextWeekEnergyMap) { trend, nearMonth, nearWeek, nextMonth, nextWeek ->

            val allKeys = trend.keys + nearMonth.keys + nearWeek.keys + nextMonth.keys

            // Night trend values are not looked up by exact key. For a row at 21:05:00, entries
            // stamped 21:04:30 and 21:05:40 both fall before 21:06:00, and findLast takes
            // whichever comes last in the map's iteration order.
            allKeys.toSet()
                .toList()
                .sorted()
                .map { timestamp ->

                    // Latest night trend entry that falls before the end of this minute
                    val trendValue = trend.values.findLast { it.timestamp?.let { time -> time < timestamp + 1000 * 60 } ?: false }

                    val time = DateUtil.getHourAndMinute(timestamp)
                    val stethoscope = OptionStethoscope(
                            Date(timestamp),
                            nearMonth[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            nearWeek[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            nextMonth[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            nextWeek[timestamp]?.value?.toDouble()?.let { decimalFormat.format(it) } ?: "",
                            trendValue?.trendForce?.toString() ?: "",
                            "",
                            trendValue?.trendWaveBand?.toString() ?: ""
                    )

                    mapNight[time] = stethoscope
                    stethoscope
                }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { option ->
                listNight.onNext(option)
                completedLoadReceiverSignal.value = true
            }
            .addTo(dataDisposable)
    }

    /**
     * Entry point; every data stream starts from the energy-name load.
     */
    fun connect() {
        getEnergyName()
    }

    fun connectWebSocket() {

        // Cancels the other session's channels so they stop pushing into the shared week subjects.
        dataDisposable.clear()

        // Clears earlier week data from the new combination and gives combineLatest its first week
        // values.
        nearWeekEnergyMap.onNext(emptyMap())
        nextWeekEnergyMap.onNext(emptyMap())

        if (AppConfig.instance.tradingHours == Constant.TradingHours.Normal) {
            connectionFuturesOptionStethoscope()
        } else {
            connectionFuturesOptionStethoscopePM()
        }

    }

    /**
     * Only data streams stop; the pro subscription stays, and a cleared CompositeDisposable can be
     * reused by a later connect.
     */
    fun disconnect() {
        dataDisposable.clear()
    }

}
