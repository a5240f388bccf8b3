/*
 * Merges the day and night trend-force streams from the option data manager into per-minute maps
 * for a chart. Each channel maps raw channel events to a success/output pair and drops failures.
 * It also rebuilds each map from the latest cached list and throttles emissions to at most one per
 * 250 ms. The shared cache, latestTrendMap, holds the last accepted list per record class. Clear
 * signals reset that cache, and each accepted merge replaces it, so later merges build on the most
 * recent accepted state.
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce

import cmoney.com.mroptions.extension.TIME_ZONE
import cmoney.com.mroptions.model.additionalinformation.MrOptionManager

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

/**
 * 強弱勢圖表
 *
 * @property manager 資料源管理員
 */
internal class TrendForceRepositoryImpl(
    private val manager: MrOptionManager
) : TrendForceRepository {

    /**
     * Keyed by record class, so the day and night streams share one map without overwriting each
     * other. Concurrent because each stream's callbacks may run on different threads.
     */
    private val latestTrendMap: ConcurrentHashMap<KClass<*>, List<ChannelEvent.Message.Base>> by lazy { ConcurrentHashMap() }
    /**
     * Emits a map keyed by minute-floored timestamp, with records lacking a timestamp dropped.
     * Because associateBy keeps the last record per key, the later record in the sorted list wins
     * within a minute.
     */
    override fun getDayChannel(): Flowable<Map<Long, MrFuturesOptionTrendForce>> {
        return manager.getChannelEvent(
            MrFuturesOptionTrendForce::class to emptyArray<IHistoryParam>()
        ).map {
            // A clear signal empties the cache and is emitted as a success, so subscribers receive
            // an empty map rather than stale points.
            if (it is ChannelEvent.Message.RealTime.CleanSign || it is ChannelEvent.Message.RealTime.CleanData) {
                val emptyList = listOf<MrFuturesOptionTrendForce>()
                latestTrendMap[MrFuturesOptionTrendForce::class] = emptyList
                return@map true to ChannelEvent.Message.Output(
                    MrFuturesOptionTrendForce::class,
                    emptyList
                )
            }
            // Any other non-output event becomes a failure pair, which the filter below drops.
            if (it !is ChannelEvent.Message.Output) return@map falseReturn(MrFuturesOptionTrendForce::class)

            return@map checkAndMergeData(it)
        }.filter { (isSuccess, _) ->
            // do the data is correct
            isSuccess
        }.map { (_, output) ->
            output.collection.map { it as MrFuturesOptionTrendForce }
                .filter { it.timestamp != null }
                .associateBy { value -> (value.timestamp!!).div(1000 * 60) * (1000 * 60) }
        }.throttleLast(250, TimeUnit.MILLISECONDS)
    }

    /**
     * Same pipeline as the day channel, but for night records and with an extra filter on exchange
     * trading hours.
     */
    override fun getNightChannel(): Flowable<Map<Long, MrFuturesOptionTrendForceNight>> {
        return manager.getChannelEvent(
            MrFuturesOptionTrendForceNight::class to emptyArray<IHistoryParam>()
        ).map {
            if (it is ChannelEvent.Message.RealTime.CleanSign || it is ChannelEvent.Message.RealTime.CleanData) {
                val emptyList = listOf<MrFuturesOptionTrendForceNight>()
                latestTrendMap[MrFuturesOptionTrendForceNight::class] = emptyList
                return@map true to ChannelEvent.Message.Output(
                    MrFuturesOptionTrendForceNight::class,
                    emptyList
                )
            }
            if (it !is ChannelEvent.Message.Output) return@map falseReturn(MrFuturesOptionTrendForceNight::class)

            return@map checkAndMergeData(it)
        }.filter { (isSuccess, _) ->
            // do the data is correct
            isSuccess
        }.map { (_, output) ->
            output.collection.map { it as MrFuturesOptionTrendForceNight }
                .filter { it.timestamp != null }
                .associateBy { value -> (value.timestamp!!).div(1000 * 60) * (1000 * 60) }
                .filterKeys {
                    // The calendar uses the exchange's time zone, so the hours below are
                    // exchange hours whatever the device's zone.
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE)).apply { timeInMillis = it }
                    // Keeps 00:00–04:59, 08:45–13:44 and 15:00–23:59. Hours 5–7 and 14 fall to the
                    // else branch and are dropped. For example, a 13:44 key is kept and a 13:45
                    // key is not.
                    when (calendar.get(Calendar.HOUR_OF_DAY)) {
                        in 0..4 -> true
                        8 -> return@filterKeys calendar.get(Calendar.MINUTE) >= 45
                        9, 10, 11, 12 -> true
                        13 -> return@filterKeys calendar.get(Calendar.MINUTE) < 45
                        in 15..23 -> true
                        else -> false
                    }
                }
        }.throttleLast(250, TimeUnit.MILLISECONDS)
    }

    /**
     * check data is correct. Finally will cache to [latestTrendMap].
     *
     * @param output backend change event Message.Output
     * @return first:Boolean is merge action will success. second:Message.Output it's merged data.
     */
    private fun checkAndMergeData(
        output: ChannelEvent.Message.Output
    ): Pair<Boolean, ChannelEvent.Message.Output> {
        val kClass = output.kClass

        // check data valid
        if (output.collection.isEmpty()) {
            // An empty batch is rejected and leaves the cache unchanged.
            return falseReturn(kClass)
        }

        val newDataList = output.collection
        // A class never seen before yields an empty list, which leads to the first-data branch
        // below.
        val oldDataList = latestTrendMap[kClass].orEmpty()

        // maybe first get data
        val last = oldDataList.lastOrNull()
        // With nothing cached, the batch is accepted as-is without minute grouping or sorting.
        if (last == null) {
            latestTrendMap[kClass] = newDataList
            return true to ChannelEvent.Message.Output(kClass, newDataList)
        }

        // The batch's first element picks the merge routine. The casts inside then assume every
        // record in both lists has that type. Any other type yields a failure with an empty list.
        val first = newDataList.first()
        val (isMergeSuccess, mergeDataList) = when (first) {
            is MrFuturesOptionTrendForce -> mergeDayData(
                oldData = oldDataList.map { it as MrFuturesOptionTrendForce },
                newData = newDataList.map { it as MrFuturesOptionTrendForce }
            )
            is MrFuturesOptionTrendForceNight -> mergeNightData(
                oldData = oldDataList.map { it as MrFuturesOptionTrendForceNight },
                newData = newDataList.map { it as MrFuturesOptionTrendForceNight }
            )
            else -> false to listOf<ChannelEvent.Message.Base>()
        }
        // The cache is replaced only on success. A failed merge still returns a pair, but the
        // channel filter discards it.
        if (isMergeSuccess) {
            latestTrendMap[kClass] = mergeDataList
        }
        return isMergeSuccess to ChannelEvent.Message.Output(kClass, mergeDataList)
    }

    /**
     * Builds the failure pair with an empty output. Callers rely on the flag, not the empty list,
     * to drop it.
     */
    private fun falseReturn(
        type: KClass<*>
    ): Pair<Boolean, ChannelEvent.Message.Output> {
        return false to ChannelEvent.Message.Output(type, emptyList())
    }

    /**
     * merge day data.
     *
     * @param oldData local data list, use collections cache data.
     * @param newData new data list.
     * @return first:Boolean is merge action will success. second:List<Message.Base> it's merged data.
     */
    private fun mergeDayData(
        oldData: List<MrFuturesOptionTrendForce>,
        newData: List<MrFuturesOptionTrendForce>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        // These guards apply when called directly; checkAndMergeData already rejects empty batches
        // and handles the empty-cache case.
        if (newData.isEmpty()) {
            return false to oldData
        }
        if (oldData.isEmpty()) {
            latestTrendMap[MrFuturesOptionTrendForce::class] = newData
            return true to newData
        }

        // Set when any minute holds more than one record, which happens when new data overlaps
        // cached minutes or the inputs repeat a minute.
        var duplicateData = false
        // Groups by minute floored from epoch millis: 125_000 and 179_999 both map to 120_000. In
        // each minute the record with the latest timestamp wins. The minutes are then sorted by
        // timestamp.
        val mergeList = (oldData + newData).groupBy {
            it.timestamp?.div(1000 * 60)?.times(1000 * 60)
        }.filterKeys { it != null }.mapNotNull { (_, list) ->
            when {
                // Example: cached 120_000 and new 150_000 share minute 120_000, so the record at
                // 150_000 is kept.
                list.count() > 1 -> {
                    duplicateData = true
                    list.maxByOrNull { it.timestamp ?: Long.MIN_VALUE }
                }
                list.count() == 1 -> list.firstOrNull()
                else -> null
            }
        }.sortedBy { it.timestamp }

        // Accepted when the merge adds minutes or replaces at least one. With three cached minutes
        // and a batch of two new minutes, the count becomes 5 > 3 and the merge succeeds. A batch
        // with only null timestamps adds nothing and returns the old list as a failure.
        return if (mergeList.count() > oldData.count() || duplicateData) {
            latestTrendMap[MrFuturesOptionTrendForce::class] = mergeList
            true to mergeList
        } else {
            false to oldData
        }
    }

    /**
     * merge night data.
     *
     * @param oldData local data list, use collections cache data.
     * @param newData new data list.
     * @return first:Boolean is merge action will success. second:List<Message.Base> it's merged data.
     */
    private fun mergeNightData(
        oldData: List<MrFuturesOptionTrendForceNight>,
        newData: List<MrFuturesOptionTrendForceNight>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        // Same edge cases as the day merge, with the cache written under the night class.
        if (newData.isEmpty()) {
            return false to oldData
        }
        if (oldData.isEmpty()) {
            latestTrendMap[MrFuturesOptionTrendForceNight::class] = newData
            return true to newData
        }
        var duplicateData = false
        // Same per-minute grouping as the day merge: the latest timestamp per minute wins and null
        // timestamps are dropped.
        val mergeList = (oldData + newData).groupBy {
            it.timestamp?.div(1000 * 60)?.times(1000 * 60)
        }.filterKeys { it != null }.mapNotNull { (_, list) ->
            when {
                list.count() > 1 -> {
                    duplicateData = true
                    list.maxByOrNull { it.timestamp ?: Long.MIN_VALUE }
                }
                list.count() == 1 -> list.firstOrNull()
                else -> null
            }
        }.sortedBy { it.timestamp }
        // Same acceptance rule as the day merge: the merge must add minutes or collapse an
        // overlapping minute.
        return if (mergeList.count() > oldData.count() || duplicateData) {
            latestTrendMap[MrFuturesOptionTrendForceNight::class] = mergeList
            true to mergeList
        } else {
            false to oldData
        }
    }
}
