/*
 * Creates one CandlestickFuturesDataManager for each subscription configuration it is given, and
 * names CandlestickChartFutures as the only class it supports, so the manager is paired with that
 * type.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

/**
 * Candlestick Futures data manager factory
 */
class CandlestickFuturesDataManagerFactory : MultipleDataManager.Factory {

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return CandlestickFuturesDataManager(configuration)
    }

    /**
     * Support [CandlestickChartFutures] only
     */
    override fun supportKClass(): List<KClass<*>> {
        return listOf(CandlestickChartFutures::class)
    }
}
