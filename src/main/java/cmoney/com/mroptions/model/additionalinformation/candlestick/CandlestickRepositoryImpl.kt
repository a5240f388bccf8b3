/*
 * Turns 1-minute candlestick events from the option manager into merged multi-minute bar lists for
 * day futures, night futures and index charts, and also streams plain commodity lists. Each chart
 * method subscribes through manager.getChannelEvent with a 1-minute parameter and moves the work
 * to the computation scheduler. It maps every event to a pair of an emit flag and a bar list,
 * drops pairs whose flag is false, keeps only bars inside trading hours and throttles output to
 * 250 ms windows. A CleanData event emits an empty list, while an Output event groups bars into
 * interval buckets and merges each bucket. The three chart methods write their merged lists into
 * one shared cache.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick

import cmoney.com.mroptions.extension.TIME_ZONE
import cmoney.com.mroptions.model.additionalinformation.MrOptionManager
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.CandlestickChartFutures
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.FuturesCalculation
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.FuturesCommodity
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.CandlestickChartNight
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.FuturesCommodityNight
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.FuturesNightCalculation
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.CandlestickChartIndex
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IndexCalculation
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IndexCommodity
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * [CandlestickRepository]實作
 */
class CandlestickRepositoryImpl(
    private val manager: MrOptionManager
) : CandlestickRepository {

    /**
     * 依查詢參數快取最新的K棒資料
     */
    private val cacheData by lazy {
        // The futures, night and index chart methods all write to this one map. It holds merged
        // bars as they were before the trading-hours filter, and its keys carry the requested
        // interval, not the 1-minute subscription interval.
        ConcurrentHashMap<CandlestickParamImpl, List<ChannelEvent.Message.Base>>()
    }

    /**
     * Result bars carry the requested minuteInterval, so callers get, for example, 5-minute bars
     * even though the subscription below asks for 1-minute data.
     */
    override fun getCandlestickChannel(
        commKey: String,
        minuteInterval: Int
    ): Flowable<List<CandlestickChartFutures>> {
        // The cache key uses the requested interval, unlike historyParam, so 1-, 5- and 15-minute
        // views of one commodity get different keys.
        val storageKeyParam = CandlestickParamImpl(commKey, minuteInterval)
        /**
         * 一律以1分K取資料，再自行合併成多分K
         */
        val historyParam = CandlestickParamImpl(commKey, 1)
        // The calculation class is subscribed with the same parameter, but objects of that type in
        // an Output collection are discarded by the cast below, so only CandlestickChartFutures
        // bars reach the chart.
        return manager.getChannelEvent(
            CandlestickChartFutures::class to arrayOf(historyParam),
            FuturesCalculation::class to arrayOf(historyParam)
        ).observeOn(Schedulers.computation())
            .map { channelEvent ->
                when (channelEvent) {
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        /**
                         * 清除local cache
                         */
                        cacheData[storageKeyParam] = emptyList()
                        // Returning true lets the empty list pass the filter step, so a CleanData
                        // event clears the chart downstream instead of being swallowed.
                        true to listOf<CandlestickChartFutures>()
                    }
                    is ChannelEvent.Message.Output -> {
                        // groupBy is a terminal call that builds a LinkedHashMap, which keeps
                        // buckets in first-seen order and keeps the bars inside each bucket in
                        // collection order.
                        val data = channelEvent.collection.asSequence()
                            .mapNotNull {
                                // Combined with mapNotNull, as? drops every item of another type,
                                // including the FuturesCalculation objects subscribed above.
                                it as? CandlestickChartFutures
                            }
                            /**
                             * 將1分K轉換成多分K
                             * 以timestamp除以(60000 * minuteInterval)取整，得到區間起始的timestamp key
                             */
                            .groupBy {
                                // Integer division floors to a multiple of minuteInterval minutes
                                // counted from the epoch, not from the session open. Example with
                                // minuteInterval 5: 660000 ms gives 660000/60000 = 11, 11/5 = 2,
                                // 2*60000*5 = 600000, so minutes 10 to 14 share the key 600000.
                                // minuteInterval must be non-zero, because 0 here throws
                                // ArithmeticException.
                                it.timestamp?.let { mills ->
                                    mills / 60000 / minuteInterval * 60000 * minuteInterval
                                }
                            }.filterKeys {
                                /**
                                 * timestamp null 的直接踢掉
                                 */
                                it != null
                            }.map { (key, value) ->
                                if (value.size == 1) {
                                    // A lone bar takes the bucket key as its timestamp and the
                                    // requested minuteInterval, the same as merged
                                    // bars.
                                    value.first().copy(timestamp = key, minuteInterval = minuteInterval)
                                } else {
                                    // first supplies only the open price, and last supplies every
                                    // field not overridden below. The merged open and close
                                    // therefore depend on the collection delivering bars in time
                                    // order.
                                    val first = value.first()
                                    // groupBy never produces an empty group, so the !! cannot
                                    // throw here. A null highestPrice ranks as Double.MIN_VALUE,
                                    // the smallest positive double, so it loses to any positive
                                    // high. If every high in the bucket is null, the merged high
                                    // stays null.
                                    val highest = value.maxByOrNull { item ->
                                        item.highestPrice ?: Double.MIN_VALUE
                                    }!!
                                    // A null lowestPrice ranks as Double.MAX_VALUE, so any real
                                    // low wins. For example, lows of 101.0, null and 99.5 give a
                                    // merged low of 99.5.
                                    val lowest = value.minByOrNull { item ->
                                        item.lowestPrice ?: Double.MAX_VALUE
                                    }!!
                                    val last = value.last()
                                    /**
                                     * 計算出新的 K 棒資料
                                     */
                                    last.copy(
                                        timestamp = key,
                                        minuteInterval = minuteInterval,
                                        openPrice = first.openPrice,
                                        highestPrice = highest.highestPrice,
                                        lowestPrice = lowest.lowestPrice
                                    )
                                }
                            }.sortedBy {
                                // Buckets are sorted ascending by key, so take(300) keeps the 300
                                // earliest buckets and drops later ones. The limit counts buckets
                                // before the trading-hours filter, so fewer than 300 bars may be
                                // emitted.
                                it.timestamp
                            }.take(300).toList()

                        // An Output that yields no bars emits nothing and leaves the cache
                        // untouched, so subscribers keep their previous list.
                        if (data.isNotEmpty()) {
                            // The cache stores the merged bars before the trading-hours filter
                            // further down removes any of them.
                            cacheData[storageKeyParam] = data
                            true to data
                        } else {
                            false to listOf<CandlestickChartFutures>()
                        }
                    }
                    else -> {
                        /**
                         * 其他事件不處理
                         */
                        false to listOf<CandlestickChartFutures>()
                    }
                }
            }
            .filter {
                // Only CleanData results and non-empty Output results get past this point. Other
                // event kinds and empty outputs never reach subscribers.
                it.first
            }
            .map {
                // The hour check reads the bucket key, not the original 1-minute timestamps. With
                // minuteInterval 60, a bucket whose local start is 08:00 has minute 0 and is
                // dropped by the hour-8 branch even if it merged bars from 08:45 on, while a 13:00
                // bucket passes the hour-13 branch.
                it.second.filter {
                    /**
                     * 只保留交易時段內的資料
                     */
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
                    // Hours are read in the exchange's time zone. Kept windows: 00:00–04:59,
                    // 08:45–13:44 and 15:00–23:59. Bars in hours 5–7 or 14, or with a null
                    // timestamp, are removed.
                    val time = it.timestamp?.let { time ->
                        calendar.timeInMillis = time
                        when (calendar.get(Calendar.HOUR_OF_DAY)) {
                            0, 1, 2, 3, 4 -> true // 00:00 ~ 04:59
                            8 -> calendar.get(Calendar.MINUTE) >= 45 // 08:45 起
                            9, 10, 11, 12 -> true // 09:00 ~ 12:59
                            13 -> calendar.get(Calendar.MINUTE) < 45 // 13:45 前
                            15, 16, 17, 18, 19, 20, 21, 22, 23 -> true // 15:00 起
                            else -> false
                        }
                    } ?: false
                    // The filtered list then goes through throttleLatest, which emits the first
                    // list at once and afterwards at most the newest list from each 250 ms window,
                    // so intermediate updates can be skipped.
                    time
                }
            }
            .throttleLatest(250, TimeUnit.MILLISECONDS)
    }

    /**
     * Runs the same pipeline as getCandlestickChannel on CandlestickChartNight bars, with the same
     * hour windows. The only difference is that up to 840 of the earliest buckets are kept after
     * sorting.
     */
    override fun getCandlestickNightChannel(
        commKey: String,
        minuteInterval: Int
    ): Flowable<List<CandlestickChartNight>> {
        val storageKeyParam = CandlestickParamImpl(commKey, minuteInterval)
        /**
         * 一律以1分K取資料，再自行合併成多分K
         */
        val historyParam = CandlestickParamImpl(commKey, 1)
        // Subscribes to night bars plus FuturesNightCalculation with the 1-minute parameter, and
        // the calculation objects are cast away below.
        return manager.getChannelEvent(
            CandlestickChartNight::class to arrayOf(historyParam),
            FuturesNightCalculation::class to arrayOf(historyParam)
        ).observeOn(Schedulers.computation())
            .map { channelEvent ->
                when (channelEvent) {
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        /**
                         * 清除local cache
                         */
                        cacheData[storageKeyParam] = emptyList()
                        true to listOf<CandlestickChartNight>()
                    }
                    is ChannelEvent.Message.Output -> {
                        val data = channelEvent.collection.asSequence()
                            .mapNotNull {
                                it as? CandlestickChartNight
                            }
                            /**
                             * 將1分K轉換成多分K
                             * 以timestamp除以(60000 * minuteInterval)取整，得到區間起始的timestamp key
                             */
                            .groupBy {
                                it.timestamp?.let { mills ->
                                    mills / 60000 / minuteInterval * 60000 * minuteInterval
                                }
                            }.filterKeys {
                                /**
                                 * timestamp null 的直接踢掉
                                 */
                                it != null
                            }.map { (key, value) ->
                                if (value.size == 1) {
                                    value.first().copy(timestamp = key, minuteInterval = minuteInterval)
                                } else {
                                    val first = value.first()
                                    val highest = value.maxByOrNull { item ->
                                        item.highestPrice ?: Double.MIN_VALUE
                                    }!!
                                    val lowest = value.minByOrNull { item ->
                                        item.lowestPrice ?: Double.MAX_VALUE
                                    }!!
                                    val last = value.last()
                                    /**
                                     * 計算出新的 K 棒資料
                                     */
                                    last.copy(
                                        timestamp = key,
                                        minuteInterval = minuteInterval,
                                        openPrice = first.openPrice,
                                        highestPrice = highest.highestPrice,
                                        lowestPrice = lowest.lowestPrice
                                    )
                                }
                            }.sortedBy {
                                // After the ascending sort, take keeps the 840 earliest buckets,
                                // counted before the trading-hours filter.
                                it.timestamp
                            }.take(840).toList()

                        if (data.isNotEmpty()) {
                            // This writes into the same cacheData map as the day-futures and index
                            // methods.
                            cacheData[storageKeyParam] = data
                            true to data
                        } else {
                            false to listOf<CandlestickChartNight>()
                        }
                    }
                    else -> {
                        /**
                         * 其他事件不處理
                         */
                        false to listOf<CandlestickChartNight>()
                    }
                }
            }
            .filter {
                it.first
            }
            .map {
                it.second.filter {
                    /**
                     * 只保留交易時段內的資料
                     */
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
                    val time = it.timestamp?.let { time ->
                        calendar.timeInMillis = time
                        when (calendar.get(Calendar.HOUR_OF_DAY)) {
                            0, 1, 2, 3, 4 -> true // 00:00 ~ 04:59
                            8 -> calendar.get(Calendar.MINUTE) >= 45 // 08:45 起
                            9, 10, 11, 12 -> true // 09:00 ~ 12:59
                            13 -> calendar.get(Calendar.MINUTE) < 45 // 13:45 前
                            15, 16, 17, 18, 19, 20, 21, 22, 23 -> true // 15:00 起
                            else -> false
                        }
                    } ?: false
                    time
                }
            }
            .throttleLatest(250, TimeUnit.MILLISECONDS)
    }

    /**
     * The index variant does the same bucketing and merging but has no sortedBy and no take. Its
     * list therefore stays in the order buckets were first seen and has no length cap.
     */
    override fun getCandlestickIndexChannel(
        commKey: String,
        minuteInterval: Int
    ): Flowable<List<CandlestickChartIndex>> {
        val storageKeyParam = CandlestickParamImpl(commKey, minuteInterval)
        /**
         * 一律以1分K取資料，再自行合併成多分K
         */
        val historyParam = CandlestickParamImpl(commKey, 1)
        return manager.getChannelEvent(
            CandlestickChartIndex::class to arrayOf(historyParam),
            IndexCalculation::class to arrayOf(historyParam)
        ).observeOn(Schedulers.computation())
            .map { channelEvent ->
                when (channelEvent) {
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        /**
                         * 清除local cache
                         */
                        cacheData[storageKeyParam] = emptyList()
                        true to listOf<CandlestickChartIndex>()
                    }
                    is ChannelEvent.Message.Output -> {
                        val data = channelEvent.collection.asSequence()
                            .mapNotNull {
                                it as? CandlestickChartIndex
                            }
                            /**
                             * 將1分K轉換成多分K
                             * 以timestamp除以(60000 * minuteInterval)取整，得到區間起始的timestamp key
                             */
                            .groupBy {
                                it.timestamp?.let { mills ->
                                    mills / 60000 / minuteInterval * 60000 * minuteInterval
                                }
                            }.filterKeys {
                                /**
                                 * timestamp null 的直接踢掉
                                 */
                                it != null
                            }.map { (key, value) ->
                                if (value.size == 1) {
                                    value.first().copy(timestamp = key, minuteInterval = minuteInterval)
                                } else {
                                    val first = value.first()
                                    val highest = value.maxByOrNull { item ->
                                        item.highestPrice ?: Double.MIN_VALUE
                                    }!!
                                    val lowest = value.minByOrNull { item ->
                                        item.lowestPrice ?: Double.MAX_VALUE
                                    }!!
                                    val last = value.last()
                                    /**
                                     * 計算出新的 K 棒資料
                                     */
                                    last.copy(
                                        timestamp = key,
                                        minuteInterval = minuteInterval,
                                        openPrice = first.openPrice,
                                        highestPrice = highest.highestPrice,
                                        lowestPrice = lowest.lowestPrice
                                    )
                                }
                            }.toList()

                        // Unlike the futures methods, an index list of any length is cached and
                        // emitted, in unsorted bucket order.
                        if (data.isNotEmpty()) {
                            cacheData[storageKeyParam] = data
                            true to data
                        } else {
                            false to listOf<CandlestickChartIndex>()
                        }
                    }
                    else -> {
                        /**
                         * 其他事件不處理
                         */
                        false to listOf<CandlestickChartIndex>()
                    }
                }
            }
            .filter {
                it.first
            }
            .map {
                it.second.filter {
                    /**
                     * 只保留交易時段內的資料
                     */
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
                    // Index bars go through the same day and night hour windows as the futures
                    // charts, so index bars with bucket keys from 15:00 to 04:59 are kept too.
                    val time = it.timestamp?.let { time ->
                        calendar.timeInMillis = time
                        when (calendar.get(Calendar.HOUR_OF_DAY)) {
                            0, 1, 2, 3, 4 -> true // 00:00 ~ 04:59
                            8 -> calendar.get(Calendar.MINUTE) >= 45 // 08:45 起
                            9, 10, 11, 12 -> true // 09:00 ~ 12:59
                            13 -> calendar.get(Calendar.MINUTE) < 45 // 13:45 前
                            15, 16, 17, 18, 19, 20, 21, 22, 23 -> true // 15:00 起
                            else -> false
                        }
                    } ?: false
                    time
                }
            }
            .throttleLatest(250, TimeUnit.MILLISECONDS)
    }

    /**
     * Unlike the chart methods, this stream has no observeOn, trading-hours filter or throttle.
     * Each Output event is emitted as its collection narrowed to FuturesCommodity items, even when
     * that list is empty.
     */
    override fun getFuturesCommodityListChannel(commKey: String): Flowable<List<FuturesCommodity>> {
        /**
         * 期貨商品
         */
        val param = CandlestickParamImpl(commKey)
        // The event travels alongside the flag so that the cast after the filter only ever sees
        // Output events.
        return manager.getChannelEvent(
            FuturesCommodity::class to arrayOf(param)
        ).map {
            /**
             * 只處理Output事件
             */
            (it is ChannelEvent.Message.Output) to it
        }
            .filter {
                it.first
            }
            .map {
                (it.second as ChannelEvent.Message.Output).collection.filterIsInstance<FuturesCommodity>()
            }
    }

    /**
     * Night counterpart of getFuturesCommodityListChannel, with the same Output-only filtering and
     * no empty-list check.
     */
    override fun getFuturesCommodityNightListChannel(commKey: String): Flowable<List<FuturesCommodityNight>> {
        /**
         * 夜盤期貨商品
         */
        val param = CandlestickParamImpl(commKey)
        // Subscribes to FuturesCommodityNight with a parameter built from commKey alone.
        return manager.getChannelEvent(
            FuturesCommodityNight::class to arrayOf(param)
        ).map {
            /**
             * 只處理Output事件
             */
            (it is ChannelEvent.Message.Output) to it
        }
            .filter {
                it.first
            }
            .map {
                (it.second as ChannelEvent.Message.Output).collection.filterIsInstance<FuturesCommodityNight>()
            }
    }

    /**
     * Subscribes with an empty parameter array, so no commKey narrows the request. Output
     * filtering matches the other commodity methods.
     */
    override fun getIndexCommodityListChannel(): Flowable<List<IndexCommodity>> {
        /**
         * 指數商品
         */
        return manager.getChannelEvent(
            IndexCommodity::class to arrayOf<IHistoryParam>()
        ).map {
            /**
             * 只處理Output事件
             */
            (it is ChannelEvent.Message.Output) to it
        }
            .filter {
                // filterIsInstance drops items that are not IndexCommodity, but the Output event
                // still produces an emission even if the resulting list is empty.
                it.first
            }
            .map {
                (it.second as ChannelEvent.Message.Output).collection.filterIsInstance<IndexCommodity>()
            }
    }
}
