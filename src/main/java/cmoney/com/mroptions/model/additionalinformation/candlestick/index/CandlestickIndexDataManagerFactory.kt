package cmoney.com.mroptions.model.additionalinformation.candlestick.index

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

/**
 * Builds one CandlestickIndexDataManager per configuration, and only for CandlestickChartIndex
 * data. Each manager keeps its own cache.
 */
class CandlestickIndexDataManagerFactory: MultipleDataManager.Factory {
    /**
     * Get [CandlestickIndexDataManager] from given [SubscriptionConfiguration].
     * @param configuration [SubscriptionConfiguration].
     * @return The data manager created with the given [SubscriptionConfiguration].
     */
    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        return CandlestickIndexDataManager(configuration)
    }

    /**
     * The data types this factory supports.
     * @return the data types this factory supports.
     */
    override fun supportKClass(): List<KClass<*>> = listOf(CandlestickChartIndex::class)
}
