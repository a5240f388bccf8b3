/*
 * Keeps the latest list of stethoscope values for each type string and merges each incoming batch
 * into it. Raw real-time, history and addition events are parsed with the configuration's parser
 * and passed to checkAndMergeData. That method keys the cache by the first item's type and calls
 * mergeData to reduce the items to one per minute. Each call returns a flag that says whether the
 * cache changed, together with an Output message that holds the resulting list. Clean events pass
 * through unchanged with true, and onDataClear empties every stored list.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap

class StethoscopeValueDataManager(private val configuration: SubscriptionConfiguration) :
    MultipleDataManager() {

    /**
     * 最新快取資料
     * key : value
     * type : List<Data>
     */
    private val latestStethoscopeValueMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>> by lazy {
        ConcurrentHashMap()
    }

    override fun getAllCache(): List<Cache>
        {
            // Gives one Multiple cache per stored type, in the map's iteration order rather than
            // insertion order.
            return latestStethoscopeValueMap.values.map { Cache.Multiple(it) }
        }

    override fun getLatestCache(target: String): Cache {
        return latestStethoscopeValueMap[target]
            ?.let {
                Cache.Multiple(it)
            } ?: Cache.None
    }

    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanData,
            is ChannelEvent.Message.RealTime.CleanSign -> {
                // Clean events skip parsing and merging and are reported as a change in their
                // original form.
                true to event
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                val newData = event.dataCollection.map {
                    configuration.parser.parse(it)
                }
                checkAndMergeData(newData = newData)
            }
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val newData = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(newData = newData)
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val newData = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(newData = newData)
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Reference events never touch the cache and always report no change.
        return false to event
    }

    private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        fun falseReturn() = false to ChannelEvent.Message.Output(
            dataFlowType = configuration.kClass,
            dataCollection = listOf()
        )

        if (newData.isEmpty()) {
            return falseReturn()
        }

        // The whole batch is stored under the first item's type. The cast throws if the parser
        // returns another class, and a null type returns an empty Output with false.
        val data = newData.first() as MrFuturesOptionStethoscopeValue
        val type = data.type
            ?: return falseReturn()

        val oldData = latestStethoscopeValueMap[type]
            ?: listOf()

        // When nothing is stored for this type, the batch is cached and returned exactly as
        // parsed, without the per-minute merge.
        return if (oldData.lastOrNull() == null) {
            latestStethoscopeValueMap[type] = newData
            true to ChannelEvent.Message.Output(
                dataFlowType = configuration.kClass,
                dataCollection = newData
            )
        } else {
            val result = mergeData(oldData = oldData, newData = newData)
            if (result.first) {
                latestStethoscopeValueMap[type] = result.second
            }
            result.first to ChannelEvent.Message.Output(
                dataFlowType = configuration.kClass,
                dataCollection = result.second
            )
        }
    }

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

        val dataMap: MutableMap<Long, MutableList<ChannelEvent.Message.Base>> = mutableMapOf()

        (oldData + newData).forEach { data ->
            data as MrFuturesOptionStethoscopeValue
            // Rounds down to the start of the minute, so 125000 ms becomes 120000. Items without a
            // timestamp are dropped from the merge.
            val timestamp = data.timestamp?.div(60000)?.times(60000) ?: return@forEach
            // A mutableMapOf keeps insertion order, so minutes from the old list come first,
            // followed by new minutes in arrival order.
            val dataList = dataMap[timestamp] ?: mutableListOf()
            dataList.add(data)
            dataMap[timestamp] = dataList
        }

        var isUpdate = false
        val result = dataMap.mapNotNull { (_, dataList) ->
            return@mapNotNull when {
                // When several items share a minute, only the one with the latest exact timestamp
                // is kept, and the result counts as changed even if that item was already stored.
                dataList.size > 1 -> {
                    isUpdate = true
                    dataList.maxByOrNull { (it as MrFuturesOptionStethoscopeValue).timestamp ?: Long.MIN_VALUE }
                }
                dataList.size == 1 -> {
                    dataList.first()
                }
                else -> null
            }
        }

        // The merged list is adopted only if it has more entries than the old list or a minute
        // collided. For example, old items at 60000 and 120000 plus a new one at 125000 still give
        // two minutes, but the collision returns true with the 125000 item in the second slot.
        return if (result.size > oldData.size || isUpdate) {
            true to result
        } else {
            false to oldData
        }
    }

    override fun onDataClear() {
        latestStethoscopeValueMap.clear()
    }
}
