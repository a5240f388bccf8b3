/*
 * Keeps a list of night-session one-minute candles for each commodity key and emits the whole list
 * as an Output whenever that list changes. Parsed raw and history payloads go through
 * checkAndMergeData. It stores the first batch for a key as it arrives and otherwise merges it
 * with the cached list by minute. FuturesNightCalculation references go through onReceiveReference
 * instead, which updates or appends the newest candle one tick at a time. Both paths replace
 * entries in latestCandleStickMap, and the cache getters read that same map, so onDataClear resets
 * every key at once.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class CandlestickNightDataManager(private val configuration: SubscriptionConfiguration) :
    MultipleDataManager() {

    /**
     * Maps a commKey to that key's candle list; every write replaces the whole list rather than
     * mutating it, and the last element is treated as the newest candle.
     */
    private val latestCandleStickMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>> by lazy {
        ConcurrentHashMap()
    }

    /**
     * 計算期貨夜盤專用Calendar
     */
    private val calculationCalendar: Calendar by lazy {
        // Fixed to GMT+8 so minute-of-day keys in mergeData follow that wall clock whatever the
        // device's default zone; this single instance is overwritten for every candle it keys.
        Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
    }

    /**
     * One Cache.Multiple per commodity key, in map iteration order; an empty map gives an empty
     * list.
     */
    override fun getAllCache(): List<Cache> = latestCandleStickMap.map { Cache.Multiple(it.value) }

    override fun getLatestCache(target: String): Cache {
        return latestCandleStickMap[target]?.let {
            Cache.Multiple(it)
        } ?: Cache.None
    }

    /**
     * Clean events pass through unchanged and always report true; raw data is parsed item by item
     * and merged exactly like history data.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> =
        when (event) {
            is ChannelEvent.Message.RealTime.CleanData, ChannelEvent.Message.RealTime.CleanSign -> true to event
            is ChannelEvent.Message.RealTime.RawData -> {
                val newData = event.dataCollection.map {
                    configuration.parser.parse(it)
                }
                checkAndMergeData(newData)
            }
        }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val newData = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(newData)
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val newData = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(newData)
    }

    /**
     * Reports no change with an empty Output of the configured class, unlike the stale-tick branch
     * in onReceiveReference, which returns the incoming event itself.
     */
    private fun falseReturn() = false to ChannelEvent.Message.Output(configuration.kClass, emptyList())

    /**
     * Every parsed item must be a CandlestickChartNight, and the whole batch is filed under the
     * first item's commKey; an empty batch ends in falseReturn.
     */
    private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        if (newData.isEmpty()) return falseReturn()

        val commKey = (newData.first() as CandlestickChartNight).commKey

        val oldData = latestCandleStickMap[commKey] ?: emptyList()
        val receiveResultLatestData = oldData.lastOrNull()
        // With no cached candle for the key, the batch is stored and emitted without merging.
        return if (receiveResultLatestData == null) {
            latestCandleStickMap[commKey] = newData
            true to ChannelEvent.Message.Output(configuration.kClass, newData)
        } else {
            val (haveNewData, data) = mergeData(oldData, newData)

            // Only a real change replaces the cache; otherwise data is the old list and goes out
            // paired with false.
            if (haveNewData) {
                latestCandleStickMap[commKey] = data
            }
            haveNewData to ChannelEvent.Message.Output(configuration.kClass, data)
        }
    }

    private fun mergeData(
        oldData: List<ChannelEvent.Message.Base>,
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        // When called from checkAndMergeData, oldData is never empty here, since an empty cache
        // takes the direct-store branch there.
        if (newData.isEmpty()) return false to oldData
        if (oldData.isEmpty()) return false to newData

        // Set when any minute holds more than one candle, even identical duplicates, so resending
        // an already cached batch still reports a change.
        var haveMergedData = false
        // Group candles by minute of day; within one minute only the latest candle is kept
        val usableData = (oldData.asSequence() + newData)
            .groupBy {
                // The key is minutes since midnight in GMT+8, for example 20:15 gives 20*60+15 =
                // 1215. The date is ignored, and candles without a timestamp get a null key and
                // are dropped below.
                val base = it as CandlestickChartNight
                base.timestamp?.let { timestamp ->
                    calculationCalendar.timeInMillis = timestamp
                    val hour = calculationCalendar[Calendar.HOUR_OF_DAY]
                    val min = calculationCalendar[Calendar.MINUTE]
                    TimeUnit.HOURS.toMinutes(hour.toLong()) + min
                }
            }
            .filterKeys { it != null }
            .map { (_, valueData) ->
                when {
                    valueData.size > 1 -> {
                        haveMergedData = true
                        // The latest timestamp wins: old 20:15:10 against new 20:15:40 keeps the
                        // new candle. On an exact tie the old candle is kept, because old data
                        // comes first in the sequence and maxByOrNull keeps the first maximum.
                        valueData.maxByOrNull {
                            val base = it as CandlestickChartNight
                            base.timestamp ?: Long.MIN_VALUE
                        }
                    }
                    valueData.size == 1 -> valueData.first()
                    else -> null
                }
            }
            .filterNotNull()
            .sortedBy { (it as CandlestickChartNight).timestamp }
        val currentDataSize = usableData.size
        val oldDataSize = oldData.size
        // A change means more distinct minutes than before or at least one collision; otherwise
        // the original list is returned untouched.
        return if (currentDataSize > oldDataSize || haveMergedData) {
            true to usableData
        } else {
            false to oldData
        }
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> =
        when (event) {
            is FuturesNightCalculation -> {
                val oldData = latestCandleStickMap[event.commKey]
                val lastOldData = oldData?.lastOrNull() as? CandlestickChartNight
                // With no cached candle, a flat candle is opened where open, high, low and close
                // all equal the strike price.
                if (lastOldData == null) {
                    val newData =
                        CandlestickChartNight(
                            event.commKey,
                            1,
                            event.strikePrice,
                            event.strikePrice,
                            event.strikePrice,
                            event.strikePrice,
                            event.timestamp
                        )
                    val output = listOf(newData)
                    latestCandleStickMap[event.commKey] = output
                    true to ChannelEvent.Message.Output(configuration.kClass, output)
                } else {
                    val newTimestamp = event.timestamp
                    val oldTimestamp = lastOldData.timestamp
                    if (newTimestamp == null || oldTimestamp == null) {
                        falseReturn()
                    } else {
                        // A stale or repeated tick leaves the cache as it is and returns the
                        // incoming event itself.
                        if (newTimestamp <= oldTimestamp) {
                            false to event
                        } else {
                            // milliseconds per minute
                            val newMin = newTimestamp / 60000L
                            // These are epoch-minute buckets; GMT+8 is a whole-hour offset, so
                            // they split at the same boundaries as the minute-of-day keys in
                            // mergeData.
                            val oldMin = oldTimestamp / 60000L
                            // In the same minute the newest candle is rebuilt: it keeps its open,
                            // widens high and low, and takes the tick as close. For example, open
                            // 100, high 102, low 99 and a strike of 103 give 100/103/99/103.
                            if (newMin == oldMin) {
                                val newData = CandlestickChartNight(
                                    event.commKey,
                                    1,
                                    lastOldData.openPrice,
                                    max(
                                        event.strikePrice ?: Double.MIN_VALUE,
                                        lastOldData.highestPrice ?: Double.MIN_VALUE
                                    ),
                                    min(
                                        event.strikePrice ?: Double.MAX_VALUE,
                                        lastOldData.lowestPrice ?: Double.MAX_VALUE
                                    ),
                                    event.strikePrice,
                                    event.timestamp
                                )
                                // oldData is non-null here because lastOldData was taken from it.
                                val output = oldData!!.dropLast(1) + newData
                                latestCandleStickMap[event.commKey] = output
                                true to ChannelEvent.Message.Output(configuration.kClass, output)
                            } else {
                                // A later minute starts a new flat candle, appended after the
                                // existing ones.
                                val newData =
                                    CandlestickChartNight(
                                        event.commKey,
                                        1,
                                        event.strikePrice,
                                        event.strikePrice,
                                        event.strikePrice,
                                        event.strikePrice,
                                        event.timestamp
                                    )
                                val output = oldData!! + newData
                                latestCandleStickMap[event.commKey] = output
                                true to ChannelEvent.Message.Output(configuration.kClass, output)
                            }
                        }
                    }
                }
            }
            else -> false to event
        }

    /**
     * Drops the candles of every commodity, so the next batch or reference for any key starts from
     * an empty cache.
     */
    override fun onDataClear() {
        latestCandleStickMap.clear()
    }
}
