/*
 * Gives SimpleSubscriptionHandler a second concrete final subclass, with the same nine-argument
 * signature and forwarding body as SimpleSubscriptionHandler_MrOptionManager_0_Impl. Nothing but
 * the type name tells the two apart, so each instance behaves exactly as the superclass does with
 * whatever dependencies it receives.
 */
package cmoney.com.mroptions.model.additionalinformation;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SimpleSubscriptionHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class SimpleSubscriptionHandler_MrOptionManager_1_Impl extends
    SimpleSubscriptionHandler {
  public SimpleSubscriptionHandler_MrOptionManager_1_Impl(
      IWebSocketProvider webSocketProvider, AdditionalInformationRevisitWeb webForRulePage,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfigurationMap,
      Map<KClass<?>, BaseDataManager> baseDataManagerMap,
      StrategyDao strategyDao, AdditionDao additionDao, JsonParser jsonParser,
      CoroutineDispatcher coroutineDispatcher, CoroutineDispatcher cacheCoroutineDispatcher) {
    // Forwarded unchanged and in order. The two trailing CoroutineDispatcher arguments share a
    // type, so their position is the only thing that separates them.
    super(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, jsonParser, coroutineDispatcher, cacheCoroutineDispatcher);
  }
}
