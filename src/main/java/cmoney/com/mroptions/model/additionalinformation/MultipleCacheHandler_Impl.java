/*
 * Gives MultipleCacheHandler a concrete final subclass that only receives its twelve dependencies
 * and hands them, unchanged and in the same order, to the superclass constructor. It declares no
 * fields or methods of its own, so every behaviour of an instance comes from MultipleCacheHandler,
 * and the suppression of unchecked warnings covers the whole class.
 */
package cmoney.com.mroptions.model.additionalinformation;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager;
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.MultipleCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriberInfo;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class MultipleCacheHandler_Impl extends MultipleCacheHandler {
  public MultipleCacheHandler_Impl(
      IWebSocketProvider webSocketProvider, AdditionalInformationRevisitWeb webForRulePage,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      Map<KClass<?>, BaseDataManager> baseDataManagerMap,
      StrategyDao strategyDao, AdditionDao additionDao,
      Map<KClass<?>, MultipleDataManager.Factory> multipleDataManagerFactoryMap,
      Map<KClass<?>, List<KClass<?>>> referenceClassesMap,
      Map<ReferenceConverter.Support, ReferenceConverter> referenceConverterMap,
      Map<Long, SubscriberInfo> subscriberInfoMap, CoroutineDispatcher coroutineDispatcher,
      CoroutineDispatcher cacheCoroutineDispatcher) {
    // No argument is checked here, and the order must match the superclass constructor exactly.
    // coroutineDispatcher and cacheCoroutineDispatcher share one type, so swapping them would
    // still compile but would give each job the other dispatcher.
    super(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, multipleDataManagerFactoryMap, referenceClassesMap, referenceConverterMap, subscriberInfoMap, coroutineDispatcher, cacheCoroutineDispatcher);
  }
}
