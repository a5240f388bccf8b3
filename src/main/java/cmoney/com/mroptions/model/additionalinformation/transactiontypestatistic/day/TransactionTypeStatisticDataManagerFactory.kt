/*
 * Declares TransactionTypeStatistic as its only supported type and builds a new
 * TransactionTypeStatisticDataManager for each subscription configuration it is given, so managers
 * do not share cached data.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class TransactionTypeStatisticDataManagerFactory : MultipleDataManager.Factory {
  override fun supportKClass(): List<KClass<*>> {
    return listOf(TransactionTypeStatistic::class)
  }

  override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
    return TransactionTypeStatisticDataManager(
      configuration = configuration
    )
  }
}
