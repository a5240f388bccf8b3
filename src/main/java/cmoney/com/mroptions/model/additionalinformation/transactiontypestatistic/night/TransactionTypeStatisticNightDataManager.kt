/*
 * Keeps, for each commKey, a list of TransactionTypeStatisticNight entries sorted by timestamp
 * with about one entry per minute, and turns incoming channel events into Output messages for
 * configuration.kClass. Raw real-time and history batches are parsed with the configuration's
 * parser and merged through checkAndMergeData and mergeData. Single reference events go through
 * onReceiveReference, which either appends an entry or replaces the last one. The boolean in each
 * returned pair says whether stored data changed. All paths share one map, and onDataClear empties
 * it.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class TransactionTypeStatisticNightDataManager(private val configuration: SubscriptionConfiguration) :
    MultipleDataManager() {

    /**
     * Every write swaps in a whole new list for the key rather than editing the stored one.
     */
    private val latestTransactionTypeStatisticMap =
        ConcurrentHashMap<String, List<ChannelEvent.Message.Base>>()

    /**
     * Returns one Cache.Multiple for each commKey that has a stored list.
     */
    override fun getAllCache(): List<Cache> {
        return latestTransactionTypeStatisticMap.values.map { Cache.Multiple(it) }
    }

    /**
     * Returns Cache.None for a key that was never stored or was cleared.
     */
    override fun getLatestCache(target: String): Cache {
        return latestTransactionTypeStatisticMap[target]?.let {
            Cache.Multiple(it)
        } ?: Cache.None
    }

    /**
     * CleanSign and CleanData pass through flagged true without touching the map; only RawData is
     * parsed and merged.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanSign -> {
                true to event
            }
            is ChannelEvent.Message.RealTime.CleanData -> {
                true to event
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                // checkAndMergeData casts the first parsed result to
                // TransactionTypeStatisticNight, so the parser has to produce that type.
                event.dataCollection.map { configuration.parser.parse(it) }.let {
                    checkAndMergeData(it)
                }
            }
        }
    }

    /**
     * History batches take the same parse-and-merge path as real-time raw data.
     */
    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return event.dataCollection.map { configuration.parser.parse(it) }.let {
            checkAndMergeData(it)
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        return event.dataCollection.map { configuration.parser.parse(it) }.let {
            checkAndMergeData(it)
        }
    }

    private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        if (newData.isEmpty()) return falseReturn()
        // The key comes from the first entry alone, so the whole batch is filed under that key.
        val commKey = (newData.first() as TransactionTypeStatisticNight).commKey
        val oldData = latestTransactionTypeStatisticMap[commKey] ?: listOf()
        return when {
            // Covers both a missing key and an empty stored list; the batch is then stored as it
            // arrived, without sorting or merging by minute.
            oldData.lastOrNull() == null -> {
                true to newData
            }
            else -> {
                mergeData(oldData, newData)
            }
        }.also {
            if (it.first) {
                latestTransactionTypeStatisticMap[commKey] = it.second
            }
        }.let {
            // On a false result the output still carries the old stored list returned by
            // mergeData.
            it.first to ChannelEvent.Message.Output(configuration.kClass, it.second)
        }
    }

    /**
     * Shared "no change" result whose output list is empty.
     */
    private fun falseReturn() =
        false to ChannelEvent.Message.Output(configuration.kClass, listOf())

    /**
     * Returns whether the stored data should change, together with the list to store and emit.
     */
    private fun mergeData(
        oldData: List<ChannelEvent.Message.Base>,
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        if (newData.isEmpty()) {
            return false to oldData
        }

        if (oldData.isEmpty()) {
            return true to newData
        }

        // Set when any minute holds two or more entries, even if the entry kept there is an old
        // one.
        var updateFlag = false
        // Group by minute of day; within a minute keep the entry with the latest timestamp
        val ascendingList = (oldData + newData)
            .groupBy {
                val data = it as TransactionTypeStatisticNight
                // Bucket key is minute of day in GMT+8, so 21:05 gives 21*60+5 = 1265; the date is
                // dropped, and an entry with a null timestamp gets a null key and is filtered out.
                data.timestamp?.let { time ->
                    calculationCalendar.apply {
                        timeInMillis = time
                    }
                        .let { calendar ->
                            TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY).toLong()) +
                                    calendar.get(Calendar.MINUTE)
                        }
                }
            }
            .filterKeys { time -> time != null }
            .map { group ->
                if (group.value.size > 1) {
                    updateFlag = true
                    // On equal timestamps the first entry wins, and old entries come before new
                    // ones in the combined list, so an exact duplicate keeps the stored entry.
                    group.value.maxByOrNull { (it as TransactionTypeStatisticNight).timestamp ?: Long.MIN_VALUE }
                }
                else group.value.firstOrNull()
            }
            .filterNotNull()
            .sortedBy { (it as TransactionTypeStatisticNight).timestamp }

        return when {
            // The entries are sorted by timestamp; a longer list means a new minute was added.
            ascendingList.size > oldData.size -> true to ascendingList
            // Same length but a minute collided, so the list is treated as changed.
            updateFlag -> true to ascendingList
            else -> false to oldData
        }
    }

    /**
     * Handles one event at a time; anything other than a TransactionTypeStatisticNight yields no
     * change.
     */
    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is TransactionTypeStatisticNight -> {
                val commKey = event.commKey
                val lastData =
                    latestTransactionTypeStatisticMap[commKey]?.lastOrNull() as? TransactionTypeStatisticNight
                when {
                    // The first entry for a key starts a fresh one-element list.
                    lastData == null -> {
                        latestTransactionTypeStatisticMap[commKey] = listOf(event)
                        return true to ChannelEvent.Message.Output(
                            configuration.kClass,
                            listOf(event)
                        )
                    }
                    // A null timestamp on either side is rejected and nothing is stored.
                    event.timestamp == null || lastData.timestamp == null -> falseReturn()
                    // Older events are dropped; an equal timestamp falls into the same-minute
                    // branch.
                    lastData.timestamp > event.timestamp -> falseReturn()
                    (lastData.timestamp / 60000L) == (event.timestamp / 60000L) -> {
                        // Same minute (timestamp / 60000): the event replaces the last entry in
                        // both the output and the stored list.
                        val updatedList = (latestTransactionTypeStatisticMap[commKey]?.dropLast(1)
                            ?: listOf()) + event
                        latestTransactionTypeStatisticMap[commKey] = updatedList
                        true to ChannelEvent.Message.Output(
                            configuration.kClass,
                            updatedList
                        )
                    }
                    else -> {
                        // A later minute is appended, so a last entry at 120000 and an event at
                        // 180000 (minute 3 after minute 2) grow the list by one.
                        val updatedList = (latestTransactionTypeStatisticMap[commKey] ?: listOf()) + event
                        latestTransactionTypeStatisticMap[commKey] = updatedList
                        return true to ChannelEvent.Message.Output(
                            configuration.kClass,
                            updatedList
                        )
                    }
                }
            }
            else -> falseReturn()
        }
    }

    /**
     * Drops every key; the next data for any key starts a fresh list.
     */
    override fun onDataClear() {
        latestTransactionTypeStatisticMap.clear()
    }

    /**
     * Created once per manager with a fixed GMT+8 zone, which sets how mergeData buckets minutes.
     */
    private val calculationCalendar: Calendar by lazy {
        Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
    }
}
