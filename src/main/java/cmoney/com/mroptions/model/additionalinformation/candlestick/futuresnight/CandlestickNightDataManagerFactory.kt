/*
 * Builds one CandlestickNightDataManager per subscription configuration and advertises
 * CandlestickChartNight as the only class it handles.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import kotlin.reflect.KClass

class CandlestickNightDataManagerFactory: MultipleDataManager.Factory {
    override fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager =
        CandlestickNightDataManager(configuration)

    /**
     * Callers use this list to match the factory to subscriptions of that candle type.
     */
    override fun supportKClass(): List<KClass<*>> =
        listOf(CandlestickChartNight::class)
}
