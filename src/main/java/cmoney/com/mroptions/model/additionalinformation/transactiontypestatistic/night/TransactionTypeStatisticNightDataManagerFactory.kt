/*
 * Declares TransactionTypeStatisticNight as its only supported class and builds a
 * TransactionTypeStatisticNightDataManager for each configuration it is given.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class TransactionTypeStatisticNightDataManagerFactory : MultipleDataManager.Factory {
    override fun supportKClass(): List<KClass<*>> {
        return listOf(TransactionTypeStatisticNight::class)
    }

    /**
     * Each call returns a new manager with its own empty map.
     */
    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager =
        TransactionTypeStatisticNightDataManager(configuration)
}
