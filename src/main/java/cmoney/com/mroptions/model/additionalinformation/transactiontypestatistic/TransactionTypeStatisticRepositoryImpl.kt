/*
 * Builds the two statistic streams by asking MrOptionManager for channel events under one fixed
 * key each, then reducing those events to lists. Each method pairs the item class with a
 * one-element param array and maps every event to a keep flag plus a list. It then drops unflagged
 * events, unwraps the list and throttles emissions. The two methods differ only in item class and
 * key.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic

import cmoney.com.mroptions.model.additionalinformation.MrOptionManager
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.TransactionTypeStatistic
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.TransactionTypeStatisticNight
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class TransactionTypeStatisticRepositoryImpl(
    private val manager: MrOptionManager
): TransactionTypeStatisticRepository {
    override fun getDayChannel(): Flowable<List<TransactionTypeStatistic>> {
        val classType = TransactionTypeStatistic::class
        val input = classType to arrayOf(
            TransactionTypeStatisticParamImpl(
                "TXF1"
            )
        )
        // CleanData yields an empty list, other non-output events are dropped
        return manager.getChannelEvent(input).map { event ->
            when (event) {
                is ChannelEvent.Message.RealTime.CleanData -> {
                    Pair(true, emptyList<TransactionTypeStatistic>())
                }
                is ChannelEvent.Message.Output -> {
                    // Only elements of the requested class are kept, and the flag is true, so an
                    // Output holding none of them still emits an empty list.
                    Pair(true, event.collection.filterIsInstance<TransactionTypeStatistic>())
                }
                else -> {
                    Pair(false, emptyList())
                }
            }

        }.filter {
            it.first
        }.map {
            // throttleLatest emits the first list at once, then at most one per 250 ms window,
            // keeping the newest: lists arriving at 0, 100 and 200 ms give the 0 ms list, then the
            // 200 ms list at 250 ms.
            it.second
        }.throttleLatest(250L, TimeUnit.MILLISECONDS)
    }

    override fun getNightChannel(): Flowable<List<TransactionTypeStatisticNight>> {
        val classType = TransactionTypeStatisticNight::class
        val input = classType to arrayOf(
            TransactionTypeStatisticParamImpl(
                "TXF1PM"
            )
        )
        // CleanData yields an empty list, other non-output events are dropped
        return manager.getChannelEvent(input).map { event ->
            when (event) {
                is ChannelEvent.Message.RealTime.CleanData -> {
                    Pair(true, emptyList<TransactionTypeStatisticNight>())
                }
                is ChannelEvent.Message.Output -> {
                    Pair(true, event.collection.filterIsInstance<TransactionTypeStatisticNight>())
                }
                else -> {
                    Pair(false, emptyList())
                }
            }

        }.filter {
            it.first
        }.map {
            it.second
        }.throttleLatest(250L, TimeUnit.MILLISECONDS)
    }

}
