/*
 * Turns the manager's channel event stream into date-sorted lists of market long/short sentiment
 * records. Each incoming event is mapped to a flag and a list. The flag is then used to drop
 * events that are not output messages, and the list alone is emitted.
 */
package cmoney.com.mroptions.model.additionalinformation.marketlongshort

import cmoney.com.mroptions.model.additionalinformation.MrOptionManager
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class MarketLongShortRepositoryImpl(private val manager: MrOptionManager) :
    MarketLongShortRepository {

    override fun getChannel(): Flowable<List<MrFuturesOptionMarket>> {
        // Subscribes to both LiquidationSignal and MrFuturesOptionMarket with empty history
        // parameter arrays. The later mapping steps run on the computation scheduler.
        return manager.getChannelEvent(
            LiquidationSignal::class to arrayOf<IHistoryParam>(),
            MrFuturesOptionMarket::class to arrayOf<IHistoryParam>()
        )
            .observeOn(Schedulers.computation())
            .map {
                when (it) {
                    is ChannelEvent.Message.Output -> {
                        // Keeps only MrFuturesOptionMarket items, so LiquidationSignal or other
                        // entries are discarded. The rest are sorted ascending by date, and
                        // sortedBy puts null dates first.
                        true to (it.collection.mapNotNull { base ->
                            return@mapNotNull base as? MrFuturesOptionMarket
                        }.sortedBy { market ->
                            return@sortedBy market.date
                        })
                    }
                    else -> {
                        // The false flag lets the filter below drop non-output events, so they
                        // never reach subscribers. An output with no matching items still emits an
                        // empty list.
                        false to emptyList<MrFuturesOptionMarket>()
                    }
                }
            }
            .filter { pair ->
                pair.first
            }
            .map { pair ->
                pair.second
            }
    }
}
