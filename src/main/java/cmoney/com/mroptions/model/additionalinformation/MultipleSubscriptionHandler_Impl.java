/*
 * Gives MultipleSubscriptionHandler a concrete final subclass whose constructor forwards ten
 * dependencies to the superclass and adds nothing else. Compared with MultipleCacheHandler_Impl,
 * it takes a JsonParser in place of the reference-class map, the reference-converter map and the
 * subscriber map.
 */
package cmoney.com.mroptions.model.additionalinformation;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.MultipleSubscriptionHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class MultipleSubscriptionHandler_Impl extends MultipleSubscriptionHandler {
  public MultipleSubscriptionHandler_Impl(
      IWebSocketProvider webSocketProvider, AdditionalInformationRevisitWeb webForRulePage,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      Map<KClass<?>, BaseDataManager> baseDataManagerMap,
      StrategyDao strategyDao, AdditionDao additionDao,
      Map<KClass<?>, MultipleDataManager.Factory> multipleDataManagerFactoryMap,
      JsonParser jsonParser, CoroutineDispatcher coroutineDispatcher,
      CoroutineDispatcher cacheCoroutineDispatcher) {
    // Arguments are forwarded by position without checks. The two CoroutineDispatcher parameters
    // have the same type, so only their order here tells the superclass which is which, and a swap
    // would not be caught at compile time.
    super(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, multipleDataManagerFactoryMap, jsonParser, coroutineDispatcher, cacheCoroutineDispatcher);
  }
}
