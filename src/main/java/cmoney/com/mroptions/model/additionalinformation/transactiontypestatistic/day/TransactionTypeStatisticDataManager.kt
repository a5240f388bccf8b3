/*
 * Keeps a time-ordered list of TransactionTypeStatistic entries for each commKey and reports
 * whether each incoming event changed that list. Raw real-time and history batches are parsed with
 * the configured parser and passed to checkAndMergeData. That method either stores a batch for an
 * unseen key or folds it in through mergeData, which keeps one entry per minute of day. Single
 * reference events go through onReceiveReference, which replaces or appends the key's last entry.
 * Every result pairs an updated flag with an Output carrying the key's list, or an empty list when
 * nothing applies, and all paths share the map that onDataClear empties.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.orhanobut.logger.Logger
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class TransactionTypeStatisticDataManager(private val configuration: SubscriptionConfiguration) :
  MultipleDataManager() {
  /**
   * Each update stores a new list for the key instead of editing the old one.
   */
  private val latestTransactionTypeStatisticMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>> by lazy {
    ConcurrentHashMap<String, List<ChannelEvent.Message.Base>>()
  }

  /**
   * Calendar in the GMT+8 zone that mergeData sets to each timestamp so it can read the hour and
   * minute.
   */
  private val calculationCalendar by lazy {
    val timeZone = TimeZone.getTimeZone("GMT+8:00")
    Calendar.getInstance(timeZone)
  }

  override fun getAllCache(): List<Cache> {
    return latestTransactionTypeStatisticMap.map {
      Cache.Multiple(dataCollection = it.value)
    }
  }

  override fun getLatestCache(target: String): Cache {
    // A missing key gives Cache.None; a present key gives Cache.Multiple, even when its list is
    // empty.
    val target = latestTransactionTypeStatisticMap.getOrElse(target) { null }
    return if (target == null) {
      Cache.None
    } else {
      Cache.Multiple(target)
    }
  }

  override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
    return when (event) {
      is ChannelEvent.Message.RealTime.CleanSign, is ChannelEvent.Message.RealTime.CleanData -> {
        // Clean signals pass through unchanged and count as updates; the cache is not touched
        // here.
        true to event
      }
      is ChannelEvent.Message.RealTime.RawData -> {
        checkAndMergeData(newData = event.dataCollection
          .map { configuration.parser.parse(it) })
      }
    }
  }

  override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
    return checkAndMergeData(newData = event.dataCollection
      .map { configuration.parser.parse(it) })
  }

  override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
    return checkAndMergeData(newData = event.dataCollection
      .map { configuration.parser.parse(it) })
  }

  private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
    return when {
      newData.isEmpty() -> {
        falseReturn()
      }
      else -> {
        // The cast throws if the first parsed item is not a TransactionTypeStatistic, and the
        // whole batch is stored under that item's commKey.
        val target = (newData.first() as TransactionTypeStatistic).commKey
        val currentCacheData = latestTransactionTypeStatisticMap.getOrElse(target) { emptyList() }
        // For a key with no entries, the batch is stored exactly as received, with no per-minute
        // grouping or sorting.
        if (currentCacheData.lastOrNull() == null) {
          latestTransactionTypeStatisticMap[target] = newData
          true to ChannelEvent.Message.Output(
            dataFlowType = configuration.kClass, dataCollection = newData
          )
        } else {
          val (isUpdated, data) = mergeData(oldData = currentCacheData, newData = newData)
          // The map changes only when mergeData reports an update, but an Output is returned
          // either way, holding the old list when nothing changed.
          if (isUpdated) {
            latestTransactionTypeStatisticMap[target] = data
          }
          isUpdated to ChannelEvent.Message.Output(
            dataFlowType = configuration.kClass, dataCollection = data
          )
        }
      }
    }
  }

  private fun falseReturn() = false to ChannelEvent.Message.Output(
    dataFlowType = configuration.kClass, dataCollection = emptyList()
  )

  private fun mergeData(
    oldData: List<ChannelEvent.Message.Base>,
    newData: List<ChannelEvent.Message.Base>
  ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
    if (newData.isEmpty()) return false to oldData
    if (oldData.isEmpty()) return true to newData

    // Group by minute of day and keep the latest entry of each minute
    return (oldData.asSequence() + newData)
      .groupBy {
        (it as TransactionTypeStatistic).timestamp?.let { timestamp ->
          calculationCalendar.timeInMillis = timestamp
          // Minute of day in GMT+8, so 09:05 gives 9*60+5 = 545. Entries with a null timestamp get
          // a null key and are dropped by the next filter. Entries from different days at the same
          // clock time share a key.
          TimeUnit.HOURS.toMinutes(calculationCalendar.get(Calendar.HOUR_OF_DAY).toLong()) +
            calculationCalendar.get(Calendar.MINUTE)
        }
      }.filterKeys { it != null }
      .mapKeys { it.key!! }
      .let {
        // Any minute holding two or more entries counts as an update, even when the total count
        // does not grow.
        val hasDataDuplicate = it.values.any { array -> array.size > 1 }
        val newAddedData = it.values.mapNotNull { array ->
          when {
            array.size > 1 -> {
              // Within a minute the largest timestamp wins.
              array.maxByOrNull { base -> (base as TransactionTypeStatistic).timestamp ?: Long.MIN_VALUE }
            }
            array.size == 1 -> array.first()
            else -> null
          }
        }.sortedBy { (it as TransactionTypeStatistic).timestamp }
        when {
          // With old entries at 09:00 to 09:02 and one new entry at 09:03, the result has 4
          // entries, more than 3, so it is an update. If the new entries all have null timestamps,
          // the count stays at 3 with no duplicates, so the old list is kept.
          newAddedData.size > oldData.size -> true to newAddedData
          hasDataDuplicate -> true to newAddedData
          else -> false to oldData
        }
      }
  }

  override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
    Logger.d("onReceiveReference: $event")
    return when (event) {
      is TransactionTypeStatistic -> {
        with(event) {
          val target = commKey
          val currentCacheData = latestTransactionTypeStatisticMap.getOrElse(target) { null }
          // Only the newest cached entry is checked; if there is none, the key is reset to this
          // single event.
          val currentCacheLastData = currentCacheData?.lastOrNull() as? TransactionTypeStatistic
          when (currentCacheLastData) {
            null -> {
              latestTransactionTypeStatisticMap[target] = listOf(event)
              true to ChannelEvent.Message.Output(
                dataFlowType = configuration.kClass, dataCollection = listOf(this)
              )
            }
            else -> {
              when {
                // An event is ignored with an empty Output if it has no timestamp, if the cached
                // last entry has none, or if it is older than that entry.
                timestamp == null || currentCacheLastData.timestamp == null -> falseReturn()
                currentCacheLastData.timestamp > timestamp -> falseReturn()
                else -> if (currentCacheLastData.timestamp / TimeUnit.MINUTES.toMillis(1) == timestamp / TimeUnit.MINUTES.toMillis(1)) {
                  val data = latestTransactionTypeStatisticMap[target]?.let { data ->
                    data.dropLast(1) + this
                  } ?: listOf(this)
                  latestTransactionTypeStatisticMap[target] = data
                  true to ChannelEvent.Message.Output(
                    dataFlowType = configuration.kClass, dataCollection = data
                  )
                } else {
                  val data = latestTransactionTypeStatisticMap[target]?.let { data ->
                    data + this
                  } ?: listOf(this)
                  latestTransactionTypeStatisticMap[target] = data
                  true to ChannelEvent.Message.Output(
                    dataFlowType = configuration.kClass, dataCollection = data
                  )
                }
              }
            }
          }
        }
      }
      else -> falseReturn()
    }
  }

  /**
   * After clearing, the next batch for any key goes through the branch that stores it as received.
   */
  override fun onDataClear() {
    latestTransactionTypeStatisticMap.clear()
  }
}
