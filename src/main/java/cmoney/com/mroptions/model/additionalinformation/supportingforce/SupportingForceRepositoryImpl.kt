/*
 * Keeps a running cache of supporting-force readings from the manager's channel and emits it as a
 * map keyed by minute-floored timestamp. scan carries a pair made of a changed flag and the cached
 * list, and the filter lets only changed states through. A CleanData event empties the cache, and
 * Output events merge into it. throttleLast passes on at most one map per 250 ms.
 */
package cmoney.com.mroptions.model.additionalinformation.supportingforce

import cmoney.com.mroptions.model.additionalinformation.MrOptionManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

internal class SupportingForceRepositoryImpl(
    private val manager: MrOptionManager
) : SupportingForceRepository {
    override fun getChannel(): Flowable<Map<Long, MrFuturesOptionSupportingForce>> {
        return manager.getChannelEvent(MrFuturesOptionSupportingForce::class to arrayOf<IHistoryParam>())
            .scan(false to listOf<MrFuturesOptionSupportingForce>()) { oldValue, channelEvent ->
                val cacheData = oldValue.second
                when (channelEvent) {
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        // Clearing also counts as a change, so downstream receives an empty map.
                        true to emptyList()
                    }
                    is ChannelEvent.Message.Output -> {
                        val newData = channelEvent.collection
                            .filterIsInstance<MrFuturesOptionSupportingForce>()
                        when {
                            // An Output with no supporting-force items leaves the cache unchanged
                            // and emits nothing.
                            newData.isEmpty() -> {
                                false to cacheData
                            }
                            cacheData.isEmpty() -> {
                                // The first batch is stored without per-minute merging, so
                                // duplicates within one minute stay in the cache until a later
                                // merge.
                                true to cacheData + newData
                            }
                            else -> {
                                // 同一分鐘內有多筆時以最後一筆取代
                                var hasReplaced = false
                                // groupBy keeps first-seen order, with cached items before new
                                // ones, so last() picks the newest reading of a minute. For
                                // example, a cached 600000 and a new 630000 both floor to 600000,
                                // and the new reading replaces the cached one.
                                val allData = (cacheData + newData)
                                    .groupBy {
                                        it.timestamp?.div(60000)?.times(60000)
                                    }
                                    .map { entry ->
                                        when {
                                            entry.value.size > 1 -> {
                                                hasReplaced = true
                                                entry.value.last()
                                            }
                                            entry.value.size == 1 -> entry.value.first()
                                            else -> null
                                        }
                                    }
                                    .filterNotNull()
                                when {
                                    // Emits only if the merge added a minute or replaced one.
                                    // Otherwise the old cache is kept.
                                    allData.size > cacheData.size || hasReplaced -> true to allData
                                    else -> false to cacheData
                                }
                            }
                        }
                    }
                    else -> false to cacheData
                }
            }
            .filter { it.first }
            .map { allData ->
                allData.second.filter { it.timestamp != null }.associateBy { it.timestamp!!.div(60000).times(60000) }
            }
            // 降低取樣頻率
            .throttleLast(250, TimeUnit.MILLISECONDS)
    }
}
