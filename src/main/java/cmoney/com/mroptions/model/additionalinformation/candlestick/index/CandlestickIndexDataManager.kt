package cmoney.com.mroptions.model.additionalinformation.candlestick.index

import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 管理指數K線圖（[CandlestickChartIndex]）資料的 data manager
 */
class CandlestickIndexDataManager(private val configuration: SubscriptionConfiguration): MultipleDataManager() {
    /**
     * Keyed by commKey. Each value is one chart's candles in the order they were stored, and it is
     * replaced as a whole, never edited in place.
     */
    private val latestCandleStickMap: ConcurrentHashMap<String, List<ChannelEvent.Message.Base>>
            by lazy { ConcurrentHashMap() }
    /**
     * Shared by every mergeData call to turn a timestamp into GMT+8 hour and minute.
     */
    private val calculationCalendar: Calendar by lazy { Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")) }

    /**
     * Get all cache of data or sign.
     * @return the collection of cache.
     */
    override fun getAllCache(): List<Cache> {
        return latestCandleStickMap.values.map { Cache.Multiple(it) }
    }

    /**
     * Get cache by given target(s).
     * @param target the target that want to query.
     * @return the cache that satisfy the given target.
     */
    override fun getLatestCache(target: String): Cache {
        return latestCandleStickMap[target]?.let { Cache.Multiple(it) } ?: Cache.None
    }

    /**
     * Check the given [ChannelEvent.Message.RealTime] data is latest data or not.
     * @param event [ChannelEvent.Message.RealTime].
     * @return To consist a pair. The first is status is or not latest. The second is a event to notify to higher.
     * [ChannelEvent.Message.RealTime.CleanSign] and [ChannelEvent.Message.RealTime.CleanData] pass through.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when(event) {
            is ChannelEvent.Message.RealTime.CleanData,
            is ChannelEvent.Message.RealTime.CleanSign -> {
                true to event
            }

            is ChannelEvent.Message.RealTime.RawData -> {
                val result = event.dataCollection.map {
                    configuration.parser.parse(it)
                }
                checkAndMergeData(result)
            }
        }
    }

    /**
     * Check the given [ChannelEvent.Message.History.RealTime] data is latest data or not.
     * @param event [ChannelEvent.Message.History.RealTime].
     * @return To consist a pair. The first is status is or not latest. The second is a event to notify to higher.
     */
    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        val result = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(result)
    }

    /**
     * Check the given [ChannelEvent.Message.History.Addition] data is latest data or not.
     * @param event [ChannelEvent.Message.History.Addition].
     * @return To consist a pair. The first is status is or not latest. The second is a event to notify to higher.
     */
    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        val addition = event.dataCollection.map {
            configuration.parser.parse(it)
        }
        return checkAndMergeData(addition)
    }

    /**
     * Reports "not latest" with an empty output of the configured class, so nothing new reaches
     * consumers.
     */
    private fun falseReturn() = false to ChannelEvent.Message.Output(configuration.kClass, emptyList())

    /**
     * 把新收到的k線圖資料與暫存的舊資料比較，如果是更新的資料就把它存起來。
     *
     * @param newData 新的資料（可能是更新的或是舊的資料）
     *
     * @result -> 是否為最新資料，要發給其他 consumer 的資料
     */
    private fun checkAndMergeData(newData: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        if (newData.isEmpty()) {
            return falseReturn()
        }

        // 用 commKey 可以找到同一張K線圖的各個資料點
        val commKey = newData.first().let { (it as CandlestickChartIndex).commKey }
        // 檢查舊資料
        val oldData = latestCandleStickMap[commKey] ?: emptyList()

        val lastOldData = oldData.lastOrNull()

        // With nothing cached, the batch is stored and emitted exactly as received, without minute
        // bucketing.
        return if (lastOldData == null) {
            latestCandleStickMap[commKey] = newData
            true to ChannelEvent.Message.Output(CandlestickChartIndex::class, newData)
        } else {
            // 檢查新資料是不是更新的
            val (isLatest, merged) = mergeData(oldData, newData)
            // 如果是更新的資料
            if (isLatest) {
                // 存起來
                latestCandleStickMap[commKey] = merged
            }
            // 不管是不是更新的，都回傳結果
            isLatest to ChannelEvent.Message.Output(CandlestickChartIndex::class, merged)
        }
    }

    /**
     * 把新舊資料合併起來，檢查是不是最新的
     *
     * @param oldData 舊資料
     * @param newData 新資料
     *
     * @return -> 是否為最新資料，合併後的資料（非最新時為舊資料）
     */
    private fun mergeData(
        oldData: List<ChannelEvent.Message.Base>,
        newData: List<ChannelEvent.Message.Base>
    ): Pair<Boolean, List<ChannelEvent.Message.Base>> {
        // 如果任一方為空，合併後就是另一方
        if (newData.isEmpty()) {
            return false to oldData
        }
        if (oldData.isEmpty()) {
            return false to newData
        }
        // 是否有時間籃裝了不只一筆資料點
        var hasMergedBucket = false
        // Old points come before new ones, so on a timestamp tie inside a bucket the cached point
        // wins. The chosen points are then sorted by timestamp.
        val mergedClosePriceList = (oldData.asSequence() + newData)
            .groupBy {
                it as CandlestickChartIndex
                // 把資料按時間放入時間籃，以 GMT+8 的時、分作為時間籃
                it.timestamp?.let { timestampInUtc8 ->
                    calculationCalendar.timeInMillis = timestampInUtc8
                    // The key is the minute of the day, 0..1439: 09:05 GMT+8 gives 9 * 60 + 5 =
                    // 545. The date is dropped, so the same minute on two days shares a bucket.
                    // Points with a null timestamp get a null key and are removed.
                    calculationCalendar[Calendar.HOUR_OF_DAY] * TimeUnit.HOURS.toMinutes(1) + calculationCalendar[Calendar.MINUTE]
                }
            }
            .filterKeys { it != null }
            .mapNotNull { // 如果這個時間籃有不只一筆資料點，就選資料點最新（最能代表收盤價）的那個
                if (it.value.size > 1) {
                    hasMergedBucket = true
                    // maxByOrNull keeps the first of equal maxima.
                    it.value.maxByOrNull {  (it as CandlestickChartIndex).timestamp ?: return@maxByOrNull Long.MIN_VALUE }
                } else {
                    it.value.firstOrNull()
                }
            }
            .sortedBy { (it as CandlestickChartIndex).timestamp }
        // 資料筆數增加或有時間籃被合併時才視為最新
        val isLatest = mergedClosePriceList.size > oldData.size || hasMergedBucket
        // When not latest, the cache stays as it was, and the caller still emits the old list.
        return if (isLatest) true to mergedClosePriceList else false to oldData
    }

    /**
     * Receive the data. Refer to other data manager that been receive. Pass from [SubscriptionConfiguration]
     * @param event [ChannelEvent.Message.Base].
     * @return To consist a pair. The first is status is or not latest. The second is a event to notify to higher.
     */
    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Each IndexCalculation tick is folded into one-minute candles.
        if (event is IndexCalculation) {
            val list = latestCandleStickMap[event.commKey].orEmpty()
            return when (val last = list.lastOrNull() as? CandlestickChartIndex) {
                // 若沒有 index 則當作第一筆加進去
                null -> {
                    val newList = listOf(
                        CandlestickChartIndex(
                            commKey = event.commKey,
                            minuteInterval = 1,
                            openPrice = event.strikePrice,
                            highestPrice = event.strikePrice,
                            lowestPrice = event.strikePrice,
                            closePrice = event.strikePrice,
                            timestamp = event.timestamp
                        )
                    )
                    latestCandleStickMap[event.commKey] = newList
                    true to ChannelEvent.Message.Output(configuration.kClass, newList)
                }

                else -> {
                    val eventTimestamp = event.timestamp
                    val lastTimestamp = last.timestamp
                    // Without both timestamps, the tick cannot be placed, so the cache is left
                    // unchanged.
                    if (eventTimestamp == null || lastTimestamp == null) {
                        falseReturn()
                    } else if (eventTimestamp <= lastTimestamp) {
                        // 若來了晚到的舊資料則不動作
                        false to event
                    } else {
                        // The minute index is epoch millis / 60000: 125_000 and 179_999 both give
                        // 2, and 180_000 gives 3. GMT+8 is a whole-hour offset, so these
                        // boundaries match the minutes used in mergeData.
                        val disabledPeriodTimeMillSecond = 1 * 60 * 1000 // 整分時間戳的間隔空間時間，單位（毫秒）
                        val currentInterval = eventTimestamp / disabledPeriodTimeMillSecond
                        val lastInterval = lastTimestamp / disabledPeriodTimeMillSecond

                        // 新資料仍屬同一分鐘，更新最新資料，否則新增下一筆資料
                        if (currentInterval == lastInterval) {
                            // Same minute: keep the open, widen high and low, and take the tick as
                            // the close. A null price never narrows the range. If both prices are
                            // null, high becomes Double.MIN_VALUE and low Double.MAX_VALUE.
                            val updated = CandlestickChartIndex(
                                commKey = event.commKey,
                                minuteInterval = 1,
                                openPrice = last.openPrice,
                                highestPrice = maxOf(event.strikePrice ?: Double.MIN_VALUE, last.highestPrice ?: Double.MIN_VALUE),
                                lowestPrice = minOf(event.strikePrice ?: Double.MAX_VALUE, last.lowestPrice ?: Double.MAX_VALUE),
                                closePrice = event.strikePrice,
                                timestamp = event.timestamp
                            )
                            // Builds a new list that swaps out only the last candle.
                            val newList = list.dropLast(1) + updated
                            latestCandleStickMap[event.commKey] = newList
                            true to ChannelEvent.Message.Output(configuration.kClass, newList)

                        } else {
                            val newData = CandlestickChartIndex(
                                commKey = event.commKey,
                                minuteInterval = 1,
                                openPrice = event.strikePrice,
                                highestPrice = event.strikePrice,
                                lowestPrice = event.strikePrice,
                                closePrice = event.strikePrice,
                                timestamp = event.timestamp
                            )
                            val newList = list + newData
                            latestCandleStickMap[event.commKey] = newList
                            true to ChannelEvent.Message.Output(configuration.kClass, newList)
                        }
                    }
                }
            }
        } else {
            // Other reference types pass through as not latest.
            return false to event
        }
    }

    /**
     * Clear all cached candlestick data.
     */
    override fun onDataClear() {
        latestCandleStickMap.clear()
    }
}
