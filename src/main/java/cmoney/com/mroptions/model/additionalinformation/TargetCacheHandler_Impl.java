/*
 * Gives TargetCacheHandler a concrete final subclass that forwards nine dependencies to the
 * superclass constructor and declares nothing more. Alongside the shared web, DAO and
 * configuration inputs, it takes a subscriber map keyed by Long, as MultipleCacheHandler_Impl
 * does, but none of the reference-class or factory maps.
 */
package cmoney.com.mroptions.model.additionalinformation;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SubscriberInfo;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.TargetCacheHandler;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class TargetCacheHandler_Impl extends TargetCacheHandler {
  public TargetCacheHandler_Impl(
      IWebSocketProvider webSocketProvider, AdditionalInformationRevisitWeb webForRulePage,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      Map<KClass<?>, BaseDataManager> baseDataManagerMap,
      StrategyDao strategyDao, AdditionDao additionDao,
      Map<Long, SubscriberInfo> subscriberInfoMap, CoroutineDispatcher coroutineDispatcher,
      CoroutineDispatcher cacheCoroutineDispatcher) {
    // The argument order must follow the superclass constructor. The two trailing
    // CoroutineDispatcher values could be swapped without a compile error, so their order here is
    // the only thing keeping them apart.
    super(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, subscriberInfoMap, coroutineDispatcher, cacheCoroutineDispatcher);
  }
}
