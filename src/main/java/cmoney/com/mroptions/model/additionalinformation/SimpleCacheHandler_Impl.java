/*
 * Gives SimpleCacheHandler a concrete final subclass that passes its eight dependencies straight
 * to the superclass constructor and defines nothing else. It is the smallest handler constructor
 * in this package, with no JsonParser, no subscriber map and no multiple-data-manager factories.
 */
package cmoney.com.mroptions.model.additionalinformation;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SimpleCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class SimpleCacheHandler_Impl extends SimpleCacheHandler {
  public SimpleCacheHandler_Impl(
      IWebSocketProvider webSocketProvider, AdditionalInformationRevisitWeb webForRulePage,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      Map<KClass<?>, BaseDataManager> baseDataManagerMap,
      StrategyDao strategyDao, AdditionDao additionDao, CoroutineDispatcher coroutineDispatcher,
      CoroutineDispatcher cacheCoroutineDispatcher) {
    // Order matters here: the final two arguments are both CoroutineDispatcher, and reversing them
    // would compile while handing the superclass the wrong one.
    super(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher);
  }
}
