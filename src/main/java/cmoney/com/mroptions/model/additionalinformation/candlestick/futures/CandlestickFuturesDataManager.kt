/*
 * Keeps, per commodity key, the latest list of one-minute futures candles and decides whether each
 * incoming event changes it. Real-time and history events are parsed by the configuration's parser
 * and passed to checkAndMergeData. On a key's first data it stores the list; after that it merges
 * the list by minute with the cached one. FuturesCalculation reference events instead extend the
 * last candle or append a new one. Every entry point returns a flag telling whether the cache
 * changed, paired with the message to pass on, usually an Output carrying the whole list for that
 * key. The map is shared by all paths and emptied by onDataClear.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Data manager for [CandlestickChartFutures] event management
 */
class CandlestickFuturesDataManager(
    private val configuration: SubscriptionConfiguration
) : MultipleDataManager() {

    /**
     * Store latest data
     */
    private val latestCandleStickMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>> by lazy {
        // Keyed by commKey; each value is replaced by a new list rather than changed in place.
        ConcurrentHashMap()
    }

    /**
     * Fixed to GMT+8 so mergeData's minute-of-day grouping follows that zone's clock; the one
     * instance is reused, its time overwritten for each element grouped.
     */
    private val calculationCalendar: Calendar by lazy {
        val timeZone = TimeZone.getTimeZone("GMT+8:00")
        Calendar.getInstance(timeZone)
    }


    override fun getAllCache(): List<Cache> {
        return latestCandleStickMap.values.map {
            Cache.Multiple(it)
        }
    }

    override fun getLatestCache(target: String): Cache {
        return latestCandleStickMap[target]?.let {
            Cache.Multiple(it)
        } ?: Cache.None
    }

    /**
     * Clean events are passed on with true and leave the cache untouched; raw data is parsed and
     * merged.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanSign,
            is ChannelEvent.Message.RealTime.CleanData -> {
                true to event
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                val list = event.dataCollection.map {
                    configuration.parser.parse(it)
                }
                checkAndMergeData(list)
            }
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val list = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(list)
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val list = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(list)
    }

    /**
     * false return
     */
    private fun falseReturn(): Pair<Boolean, ChannelEvent.Message> {
        // An empty Output tagged with the configuration's class, paired with false, meaning
        // nothing changed.
        return false to ChannelEvent.Message.Output(configuration.kClass, listOf())
    }

    private fun checkAndMergeData(
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, ChannelEvent.Message> {
        if (newData.isEmpty()) return falseReturn()

        // The key comes from the first element only, and the whole batch is stored under it; the
        // cast requires the parser to yield CandlestickChartFutures.
        val commKey = (newData.first() as CandlestickChartFutures).commKey
        val oldData = latestCandleStickMap[commKey].orEmpty()
        // With nothing cached for the key, the new list is stored and emitted as given, without
        // merging or sorting.
        if (oldData.lastOrNull()==null) {
            latestCandleStickMap[commKey]  = newData
            return true to ChannelEvent.Message.Output(CandlestickChartFutures::class, newData)
        }else{
            // The destructured newData shadows the parameter with the merged list; it is cached
            // only when flagged as changed, but emitted either way, so an unchanged merge emits
            // the old list with false.
            val (isAddOrUpdated, newData) = mergeData(oldData, newData)
            if (isAddOrUpdated) latestCandleStickMap[commKey] = newData
            return isAddOrUpdated to ChannelEvent.Message.Output(CandlestickChartFutures::class, newData)
        }
    }


    /**
     *  merge old data to a one new list when each other contains the same minute
     */
    private fun mergeData(
        oldData: List<ChannelEvent.Message.Base>,
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {

        if (newData.isEmpty()) return false to oldData
        if (oldData.isEmpty()) return false to newData

        // Groups old then new candles by hour*60+minute in GMT+8, e.g. 09:05 gives 545; only the
        // clock minute counts, and candles with a null timestamp fall under a null key that
        // filterKeys drops.
        val allGroupList = (oldData.asSequence() + newData).groupBy { each ->
            calculationCalendar.apply {
                timeInMillis = (each as CandlestickChartFutures).timestamp ?: return@groupBy null
            }.run {
                TimeUnit.HOURS.toMinutes(
                    get(Calendar.HOUR_OF_DAY).toLong()
                ) + get(Calendar.MINUTE)
            }
        }.filterKeys { it != null }

        // Merge new and old data
        var hasNewData = false
        // The kept entries are sorted by timestamp, so a minute earlier than the cached ones
        // takes its place in time.
        val newMerged = allGroupList.mapNotNull { (_, group) ->
            when {
                // A minute seen more than once keeps the candle with the latest timestamp, null
                // counting as oldest; on a tie the first met, an old one, is kept.
                group.size > 1 -> {
                    hasNewData = true
                    group.maxByOrNull {
                        (it as CandlestickChartFutures).timestamp ?: Long.MIN_VALUE
                    }
                }
                group.size == 1 -> group.first()
                else -> null
            }
        }.sortedBy { (it as CandlestickChartFutures).timestamp }

        // Example: three cached minutes plus one candle in a new minute give four entries, 4 > 3,
        // so true; any repeated minute also counts as a change.
        return if (newMerged.size > oldData.size || hasNewData) {
            true to newMerged
        } else {
            false to oldData
        }
    }


    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Any other reference type is passed back unchanged with false.
        if (event !is FuturesCalculation) return false to event

        val oldList = latestCandleStickMap[event.commKey]
        val lastCandle = oldList?.lastOrNull() as? CandlestickChartFutures

        // With no usable last candle, a flat candle is started where open, high, low and close all
        // equal the strike price.
        if (lastCandle == null) {
            val newList = listOf(
                CandlestickChartFutures(
                    commKey         = event.commKey,
                    minuteInterval  = 1,
                    openPrice       = event.strikePrice,
                    highestPrice    = event.strikePrice,
                    lowestPrice     = event.strikePrice,
                    closePrice      = event.strikePrice,
                    timestamp       = event.timestamp
                )
            )
            latestCandleStickMap[event.commKey] = newList
            return true to ChannelEvent.Message.Output(configuration.kClass, newList)
        }

        val calcTs = event.timestamp
        val lastTs = lastCandle.timestamp
        if (calcTs == null || lastTs == null) return falseReturn()
        // A reference not newer than the last candle is ignored.
        if (calcTs <= lastTs) {
            return false to event
        }

        // Compares whole epoch minutes: 120000 and 179999 ms both give 2, so they share a candle.
        val sameMinute = ((calcTs / 60000) == (lastTs / 60000))
        val newCandle = if (sameMinute) {
            // Same minute keeps the open, widens high and low with the new price (null sides fall
            // back to the extreme Double values), and takes the reference's price as close and its
            // timestamp.
            CandlestickChartFutures(
                commKey         = event.commKey,
                minuteInterval  = 1,
                openPrice       = lastCandle.openPrice,
                highestPrice    = maxOf(event.strikePrice ?: Double.MIN_VALUE,
                                        lastCandle.highestPrice ?: Double.MIN_VALUE),
                lowestPrice     = minOf(event.strikePrice ?: Double.MAX_VALUE,
                                        lastCandle.lowestPrice ?: Double.MAX_VALUE),
                closePrice      = event.strikePrice,
                timestamp       = event.timestamp
            )
        } else {
            CandlestickChartFutures(
                commKey         = event.commKey,
                minuteInterval  = 1,
                openPrice       = event.strikePrice,
                highestPrice    = event.strikePrice,
                lowestPrice     = event.strikePrice,
                closePrice      = event.strikePrice,
                timestamp       = event.timestamp
            )
        }

        // Same minute replaces the last candle; a later minute appends a new one.
        val updatedList = if (sameMinute) oldList.orEmpty().dropLast(1) + newCandle else oldList.orEmpty() + newCandle
        latestCandleStickMap[event.commKey] = updatedList
        return true to ChannelEvent.Message.Output(configuration.kClass, updatedList)
    }

    override fun onDataClear() {
        latestCandleStickMap.clear()
    }
}
