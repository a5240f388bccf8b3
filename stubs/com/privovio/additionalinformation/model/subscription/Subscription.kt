/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) subscription side: each class's
 * configuration (as the generated MrOptionManager_Impl builds it), and the handlers the generated *Handler_Impl
 * classes extend. A handler gives a class its data manager and asks its history through
 * AdditionalInformationRevisitWeb, as the class's recovery (none, all, multiple or target) says.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.Information
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.IDataParser
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.datamanager.SimpleDataManager
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionDao
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.local.StrategyDao
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.Recover
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

sealed class SubscriptionConfiguration(
    val name: String,
    val kClass: KClass<*>,
    val liquidationSignals: List<LiquidationSignal>,
    val parser: IDataParser<*>,
    val getTarget: IGetTarget<*>,
    val recover: Information.Recover,
    val cacheStrategy: CacheStrategy,
    val version: Int
) {
    /** A class with a realtime channel. */
    class RealTime(
        name: String, kClass: KClass<*>, liquidationSignals: List<LiquidationSignal>, parser: IDataParser<*>,
        getTarget: IGetTarget<*>, recover: Information.Recover, cacheStrategy: CacheStrategy, version: Int,
        val channel: ISubscribeChannel
    ) : SubscriptionConfiguration(name, kClass, liquidationSignals, parser, getTarget, recover, cacheStrategy, version)

    /** A class known from history alone. */
    sealed class Additional(
        name: String, kClass: KClass<*>, liquidationSignals: List<LiquidationSignal>, parser: IDataParser<*>,
        getTarget: IGetTarget<*>, recover: Information.Recover, cacheStrategy: CacheStrategy, version: Int
    ) : SubscriptionConfiguration(name, kClass, liquidationSignals, parser, getTarget, recover, cacheStrategy, version) {
        class Normal(
            name: String, kClass: KClass<*>, liquidationSignals: List<LiquidationSignal>, parser: IDataParser<*>,
            getTarget: IGetTarget<*>, recover: Information.Recover, cacheStrategy: CacheStrategy, version: Int,
            val recoverApi: Recover
        ) : Additional(name, kClass, liquidationSignals, parser, getTarget, recover, cacheStrategy, version)
    }
}

/** A realtime channel subscribed on the websocket under a provider id, and the subscribers holding it. */
class SubscriberInfo(val kClass: KClass<*>, val keys: List<String>, val holders: MutableSet<Long> = mutableSetOf())

abstract class SubscriptionHandlerBase(
    protected val webSocketProvider: IWebSocketProvider,
    protected val webForRulePage: AdditionalInformationRevisitWeb,
    protected val subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>,
    protected val baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    protected val strategyDao: StrategyDao,
    protected val additionDao: AdditionDao,
    protected val coroutineDispatcher: CoroutineDispatcher,
    protected val cacheCoroutineDispatcher: CoroutineDispatcher
) {
    /** The data manager of [kClass], made on first use and shared through the manager's map. */
    fun dataManager(kClass: KClass<*>): BaseDataManager = baseDataManagerMap.getOrPut(kClass) {
        val configuration = subscriptionConfigurationMap.getValue(kClass)
        factoryOf(kClass)?.getManager(configuration) ?: SimpleDataManager(configuration)
    }

    /** The app's factory of a data manager for [kClass]; the multiple handlers have them. */
    protected open fun factoryOf(kClass: KClass<*>): MultipleDataManager.Factory? = null

    /** The history rows of [kClass] for [params], each in the order of the class's columns. */
    suspend fun history(kClass: KClass<*>, params: List<IHistoryParam>): List<List<String>> {
        val configuration = subscriptionConfigurationMap.getValue(kClass)
        val (name, columns, keyNamePath) = when (configuration) {
            is SubscriptionConfiguration.RealTime -> configuration.channel.let { Triple(it.dataType, it.columnNames, it.keyNamePath) }
            is SubscriptionConfiguration.Additional.Normal -> configuration.recoverApi.let {
                Triple(it.name, it.columns, (it as? Recover.Multiple)?.keyNamePath ?: (it as? Recover.Target)?.keyNamePath.orEmpty())
            }
        }
        val web = webForRulePage
        fun ask(api: Api) = GetRequestParam(params.map { it.getParam(api) })
        return withContext(cacheCoroutineDispatcher) {
            when {
                configuration.recover == Information.Recover.ALL -> web.getAll(name, columns)
                params.isEmpty() || configuration.recover == Information.Recover.NON -> Result.success(emptyList())
                configuration.recover == Information.Recover.MULTIPLE -> web.getMultiple(name, columns, keyNamePath, ask(Api.Multiple))
                else -> web.getTarget(name, keyNamePath, columns, ask(Api.Target))
            }
        }.getOrThrow()
    }
}

/** (NON, ALL) and (ALL, ALL): every row a channel pushes is emitted. */
abstract class SimpleSubscriptionHandler(
    webSocketProvider: IWebSocketProvider, webForRulePage: AdditionalInformationRevisitWeb,
    subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>, baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao, additionDao: AdditionDao, protected val jsonParser: JsonParser,
    coroutineDispatcher: CoroutineDispatcher, cacheCoroutineDispatcher: CoroutineDispatcher
) : SubscriptionHandlerBase(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher)

/** (ALL, NON): the whole history, kept. */
abstract class SimpleCacheHandler(
    webSocketProvider: IWebSocketProvider, webForRulePage: AdditionalInformationRevisitWeb,
    subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>, baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao, additionDao: AdditionDao,
    coroutineDispatcher: CoroutineDispatcher, cacheCoroutineDispatcher: CoroutineDispatcher
) : SubscriptionHandlerBase(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher)

/** (MULTIPLE, NON): history per param, merged by the app's data manager, which references update. */
abstract class MultipleCacheHandler(
    webSocketProvider: IWebSocketProvider, webForRulePage: AdditionalInformationRevisitWeb,
    subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>, baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao, additionDao: AdditionDao,
    protected val multipleDataManagerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory>,
    protected val referenceClassesMap: Map<KClass<*>, List<KClass<*>>>,
    protected val referenceConverterMap: Map<ReferenceConverter.Support, ReferenceConverter>,
    protected val subscriberInfoMap: Map<Long, SubscriberInfo>,
    coroutineDispatcher: CoroutineDispatcher, cacheCoroutineDispatcher: CoroutineDispatcher
) : SubscriptionHandlerBase(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher) {
    override fun factoryOf(kClass: KClass<*>) = multipleDataManagerFactoryMap[kClass]
}

/** (MULTIPLE, MULTIPLE): history per param and the channel's rows, merged by the app's data manager. */
abstract class MultipleSubscriptionHandler(
    webSocketProvider: IWebSocketProvider, webForRulePage: AdditionalInformationRevisitWeb,
    subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>, baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao, additionDao: AdditionDao,
    protected val multipleDataManagerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory>,
    protected val jsonParser: JsonParser,
    coroutineDispatcher: CoroutineDispatcher, cacheCoroutineDispatcher: CoroutineDispatcher
) : SubscriptionHandlerBase(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher) {
    override fun factoryOf(kClass: KClass<*>) = multipleDataManagerFactoryMap[kClass]
}

/** (TARGET, NON): the history of each param's target, kept. */
abstract class TargetCacheHandler(
    webSocketProvider: IWebSocketProvider, webForRulePage: AdditionalInformationRevisitWeb,
    subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>, baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao, additionDao: AdditionDao, protected val subscriberInfoMap: Map<Long, SubscriberInfo>,
    coroutineDispatcher: CoroutineDispatcher, cacheCoroutineDispatcher: CoroutineDispatcher
) : SubscriptionHandlerBase(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher)

/** (TARGET, TARGET): the history of each param's target and the channel's rows for it. */
abstract class TargetSubscriptionHandler(
    webSocketProvider: IWebSocketProvider, webForRulePage: AdditionalInformationRevisitWeb,
    subscriptionConfigurationMap: Map<KClass<*>, SubscriptionConfiguration>, baseDataManagerMap: MutableMap<KClass<*>, BaseDataManager>,
    strategyDao: StrategyDao, additionDao: AdditionDao, protected val jsonParser: JsonParser,
    coroutineDispatcher: CoroutineDispatcher, cacheCoroutineDispatcher: CoroutineDispatcher
) : SubscriptionHandlerBase(webSocketProvider, webForRulePage, subscriptionConfigurationMap, baseDataManagerMap, strategyDao, additionDao, coroutineDispatcher, cacheCoroutineDispatcher)
