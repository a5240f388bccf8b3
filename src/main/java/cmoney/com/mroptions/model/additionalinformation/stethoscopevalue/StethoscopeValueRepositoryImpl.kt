/*
 * Turns the manager's stethoscope-value channel for one type into maps keyed by minute, keeping
 * only readings inside the kept trading hours. Each Output event builds a fresh map and is not
 * merged with earlier ones. A CleanData event yields an empty map, and any other event is tagged
 * false and dropped by the later filter. At most one map per 250 ms is passed on, and it is the
 * latest one.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue

import cmoney.com.mroptions.extension.TIME_ZONE
import cmoney.com.mroptions.model.additionalinformation.MrOptionManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal class StethoscopeValueRepositoryImpl(
    private val manager: MrOptionManager
) : StethoscopeValueRepository {
    override fun getChannel(type: String): Flowable<Map<Long, MrFuturesOptionStethoscopeValue>> {
        return manager.getChannelEvent(MrFuturesOptionStethoscopeValue::class to arrayOf(StethoscopeValueParamImpl(type)))
            .map { channelEvent ->
                when (channelEvent) {
                    is ChannelEvent.Message.Output -> {
                        // Every item is cast to MrFuturesOptionStethoscopeValue, so the collection
                        // must hold only that type. Items without a timestamp are skipped.
                        val outputData = channelEvent.collection
                            .filter { (it as MrFuturesOptionStethoscopeValue).timestamp != null }
                            .associate {
                                val value = it as MrFuturesOptionStethoscopeValue
                                // Floors the timestamp to the start of its minute, so 125000
                                // becomes 120000. If several readings share a minute, associate
                                // keeps the last one in collection order.
                                value.timestamp!!.div(60000).times(60000) to value
                            }.filter {
                                val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
                                calendar.timeInMillis = it.key
                                // The hour is read in the exchange's time zone. Kept: 08:45
                                // to 13:44 and 15:00 to 04:59. Hours 5 to 7 and 14 are dropped.
                                when (calendar.get(Calendar.HOUR_OF_DAY)) {
                                    8 -> calendar.get(Calendar.MINUTE) >= 45
                                    13 -> calendar.get(Calendar.MINUTE) < 45
                                    0,1,2,3,4,9,10,11,12,15,16,17,18,19,20,21,22,23 -> true
                                    else -> false
                                }
                            }
                        true to outputData
                    }
                    is ChannelEvent.Message.RealTime.CleanData -> true to mapOf()
                    else -> false to mapOf()
                }
            }
            .filter { it.first }
            .map { it.second }
            // 降低取樣頻率
            .throttleLatest(250, TimeUnit.MILLISECONDS)
    }
}
