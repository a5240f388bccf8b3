/*
 * Gives the framework a StethoscopeValueDataManager built from each subscription configuration and
 * declares MrFuturesOptionStethoscopeValue as its one supported class.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class StethoscopeValueDataManagerFactory : MultipleDataManager.Factory {

    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager {
        // Each call creates a new manager with its own empty cache.
        return StethoscopeValueDataManager(configuration)
    }

    override fun supportKClass(): List<KClass<*>> {
        return listOf(MrFuturesOptionStethoscopeValue::class)
    }
}
