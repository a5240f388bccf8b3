/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) manager, the base of the app's
 * MrOptionManager and of its generated MrOptionManager_Impl, which supplies the per-class registries and handlers.
 *
 * getChannelEvent(X::class to params, ...) gives one Flowable for the classes asked. For each class it first emits
 * what its data manager holds for the params' targets; it subscribes the realtime channel of the class and of the
 * classes it refers to (LiquidationSignal for all, a tick class for a candlestick chart), shared between subscribers
 * by data type and keys and unsubscribed when the last subscriber goes; when nothing was held, it asks the class's
 * history (all of it for a class recovered whole, else for the params given); every row is parsed with the class's parser (a row the parser throws on is
 * dropped), handed to the class's data manager (checkLatestData) and to the managers of the classes that refer to
 * it (onReceiveReference), and what they report as changed is emitted (Output, filtered to the subscriber's
 * targets). A LiquidationSignal clears each class configured with it: CleanSign, onDataClear, CleanData.
 * All of it runs on one thread of its own; history is asked on the IO dispatcher.
 */
package com.privovio.additionalinformation

import android.util.Log
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.datamanager.Cache
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.AdditionalInformationDatabase
import com.privovio.additionalinformation.model.local.CacheStrategy
import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.remote.IWebSocketProvider
import com.privovio.additionalinformation.model.remote.OkHttpWebSocketProvider
import com.privovio.additionalinformation.model.subscription.SubscriberInfo
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.LiquidationSignal
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class AdditionalInformationManager {
    protected abstract fun getEventDataManagerMap(): Map<KClass<*>, BaseDataManager>
    protected abstract fun getSubscriptionHandlerMap(): Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase>
    protected abstract fun getKClassToKeyPairMap(): Map<KClass<*>, Pair<Information.Recover, Information.DealWith>>
    protected abstract fun getKClassToNeedKClassesMap(): Map<KClass<*>, List<KClass<*>>>
    protected abstract fun getKClassToConfigurationMap(): Map<KClass<*>, SubscriptionConfiguration>
    protected abstract fun getKClassToReferencesMap(): Map<KClass<*>, List<KClass<*>>>

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "additional-information").apply { isDaemon = true } }
    protected val operatorDispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()
    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val scope = CoroutineScope(SupervisorJob() + operatorDispatcher)

    protected val jsonParser = JsonParser()
    protected val database = AdditionalInformationDatabase()
    protected lateinit var webImpl: AdditionalInformationRevisitWeb
        private set
    protected lateinit var webSocketProvider: IWebSocketProvider
        private set
    protected var multiDataManagerFactoryMap: Map<KClass<*>, MultipleDataManager.Factory> = emptyMap()
        private set
    protected val referenceConverterMap: Map<ReferenceConverter.Support, ReferenceConverter> = emptyMap()

    /** The realtime channels subscribed on the websocket, by provider id. */
    protected val providerIdToSubscriberInfoMap: MutableMap<Long, SubscriberInfo> = ConcurrentHashMap()

    private val ids = AtomicLong()
    private val subscribers = HashMap<KClass<*>, MutableList<Subscriber>>()
    private val cacheDay = HashMap<KClass<*>, Long>()

    /** The histories asked and not yet answered, by class and targets: one answer serves every subscriber. */
    private val historyAsked = HashSet<Pair<KClass<*>, List<String>>>()

    private class Subscriber(val id: Long, val requests: List<Pair<KClass<*>, List<IHistoryParam>>>, val emitter: FlowableEmitter<ChannelEvent>) {
        val channels = mutableListOf<Long>()
        fun targets(kClass: KClass<*>) = requests.first { it.first == kClass }.second.map { it.target }
    }

    internal fun setUp(web: AdditionalInformationRevisitWeb, url: String, factories: List<MultipleDataManager.Factory>) {
        webImpl = web
        multiDataManagerFactoryMap = factories.flatMap { factory -> factory.supportKClass().map { it to factory } }.toMap()
        webSocketProvider = OkHttpWebSocketProvider(url, jsonParser, object : IWebSocketProvider.Listener {
            override fun onRows(id: Long, rows: List<List<String>>) {
                scope.launch { providerIdToSubscriberInfoMap[id]?.let { onRows(it.kClass, rows, history = false) } }
            }

            override fun onFailure(error: Throwable) {
                Log.w(TAG, "realtime websocket failed", error)
            }
        })
    }

    fun getChannelEvent(vararg req: Pair<KClass<out ChannelEvent.Message.Base>, Array<out IHistoryParam>>): Flowable<ChannelEvent> =
        Flowable.create({ emitter ->
            val subscriber = Subscriber(ids.incrementAndGet(), req.map { it.first to it.second.toList() }, emitter)
            scope.launch { attach(subscriber) }
            emitter.setCancellable { scope.launch { detach(subscriber) } }
        }, BackpressureStrategy.BUFFER)

    /** Completes every subscriber and closes the websocket. */
    fun release() {
        scope.launch {
            subscribers.values.flatten().distinct().forEach { it.emitter.onComplete() }
            subscribers.clear()
            providerIdToSubscriberInfoMap.clear()
            webSocketProvider.close()
            scope.cancel()
            executor.shutdown()
        }
    }

    private fun handler(kClass: KClass<*>) = getKClassToKeyPairMap()[kClass]?.let { getSubscriptionHandlerMap()[it] }

    private fun attach(subscriber: Subscriber) {
        for ((kClass, params) in subscriber.requests) {
            val configuration = getKClassToConfigurationMap()[kClass]
            val handler = handler(kClass)
            if (configuration == null || handler == null) {
                subscriber.emitter.tryOnError(IllegalArgumentException("${kClass.simpleName} isn't a class of this manager"))
                return
            }
            val manager = handler.dataManager(kClass)
            val strategy = configuration.cacheStrategy
            if (strategy is CacheStrategy.OneDay && cacheDay[kClass] != strategy.day(System.currentTimeMillis())) manager.onDataClear()
            subscribers.getOrPut(kClass) { mutableListOf() } += subscriber

            val targets = params.map { it.target }
            val cached = (if (targets.isEmpty()) manager.getAllCache() else targets.map { manager.getLatestCache(it) })
                .filterIsInstance<Cache.Multiple>().filter { it.dataCollection.isNotEmpty() }
            cached.forEach { subscriber.emitter.onNext(ChannelEvent.Message.Output(kClass, it.dataCollection)) }

            (listOf(kClass) + getKClassToReferencesMap()[kClass].orEmpty()).distinct().forEach { source ->
                if (getKClassToConfigurationMap()[source] !is SubscriptionConfiguration.RealTime) return@forEach
                val keys = if (source == LiquidationSignal::class) emptyList()
                else params.mapNotNull { runCatching { it.getParam(Api.WebSocket) }.getOrNull() }
                subscriber.channels += acquire(source, keys, subscriber.id)
            }

            val asked = kClass to targets.sorted()
            if (cached.isEmpty() && historyAsked.add(asked)) scope.launch {
                val rows = runCatching { handler.history(kClass, params) }
                    .onFailure { Log.w(TAG, "history of ${kClass.simpleName} failed", it) }.getOrNull()
                historyAsked -= asked
                if (rows != null && subscribers[kClass].orEmpty().isNotEmpty()) onRows(kClass, rows, history = true)
            }
        }
    }

    private fun detach(subscriber: Subscriber) {
        subscriber.channels.forEach { providerId ->
            val info = providerIdToSubscriberInfoMap[providerId] ?: return@forEach
            info.holders -= subscriber.id
            if (info.holders.isEmpty()) {
                providerIdToSubscriberInfoMap.remove(providerId)
                webSocketProvider.unsubscribe(providerId)
            }
        }
        subscriber.requests.forEach { (kClass, _) ->
            val left = subscribers[kClass] ?: return@forEach
            left -= subscriber
            if (left.isEmpty()) {
                subscribers.remove(kClass)
                if (getKClassToConfigurationMap()[kClass]?.cacheStrategy is CacheStrategy.Non) {
                    getEventDataManagerMap()[kClass]?.onDataClear()
                }
            }
        }
    }

    /** Subscribes the channel of [kClass] for [keys], or joins the subscription already made; gives its provider id. */
    private fun acquire(kClass: KClass<*>, keys: List<String>, holder: Long): Long {
        val sorted = keys.sorted()
        providerIdToSubscriberInfoMap.entries.firstOrNull { it.value.kClass == kClass && it.value.keys == sorted }?.let {
            it.value.holders += holder
            return it.key
        }
        val providerId = ids.incrementAndGet()
        providerIdToSubscriberInfoMap[providerId] = SubscriberInfo(kClass, sorted, mutableSetOf(holder))
        val channel = (getKClassToConfigurationMap().getValue(kClass) as SubscriptionConfiguration.RealTime).channel
        webSocketProvider.subscribe(providerId, channel, sorted)
        return providerId
    }

    private fun targetOf(configuration: SubscriptionConfiguration, value: ChannelEvent.Message.Base): String? {
        @Suppress("UNCHECKED_CAST")
        return runCatching { (configuration.getTarget as IGetTarget<ChannelEvent.Message.Base>).getTarget(value) }.getOrNull()
    }

    private fun onRows(source: KClass<*>, rows: List<List<String>>, history: Boolean) {
        val configuration = getKClassToConfigurationMap()[source] ?: return
        val parsed = rows.mapNotNull { row ->
            runCatching { row to configuration.parser.parse(row) }
                .onFailure { Log.w(TAG, "${source.simpleName} row $row dropped: $it") }.getOrNull()
        }
        if (parsed.isEmpty()) return
        val day = (configuration.cacheStrategy as? CacheStrategy.OneDay)?.day(System.currentTimeMillis())
        if (day != null) cacheDay[source] = day

        if (source == LiquidationSignal::class) parsed.forEach { clean(it.second as LiquidationSignal) }

        if (subscribers[source].orEmpty().isNotEmpty()) {
            val manager = handler(source)?.dataManager(source) ?: return
            // the app's managers keep one list per target and take a batch as one target's
            val groups = if (manager is MultipleDataManager) parsed.groupBy { targetOf(configuration, it.second) }.values else listOf(parsed)
            groups.forEach { group ->
                val groupRows = group.map { it.first }
                report(source) {
                    when {
                        !history -> manager.checkLatestData(ChannelEvent.Message.RealTime.RawData(groupRows))
                        configuration is SubscriptionConfiguration.RealTime ->
                            manager.checkLatestData(ChannelEvent.Message.History.RealTime(groupRows))
                        else -> manager.checkLatestData(ChannelEvent.Message.History.Addition(groupRows))
                    }
                }
            }
        }

        if (source == LiquidationSignal::class) return
        getKClassToReferencesMap().forEach { (referrer, references) ->
            if (referrer == source || source !in references || subscribers[referrer].orEmpty().isEmpty()) return@forEach
            val manager = handler(referrer)?.dataManager(referrer) ?: return@forEach
            parsed.forEach { (_, value) -> report(referrer) { manager.onReceiveReference(value) } }
        }
    }

    /** Clears every class that [signal] is configured to clear and that has data or subscribers. */
    private fun clean(signal: LiquidationSignal) {
        getKClassToConfigurationMap().forEach { (kClass, configuration) ->
            if (configuration.liquidationSignals.none { it.matches(signal) }) return@forEach
            val manager = getEventDataManagerMap()[kClass] ?: return@forEach
            report(kClass) { manager.checkLatestData(ChannelEvent.Message.RealTime.CleanSign) }
            manager.onDataClear()
            report(kClass) { manager.checkLatestData(ChannelEvent.Message.RealTime.CleanData) }
        }
    }

    /** Runs a data manager's check and emits its message to the subscribers of [kClass] when it reports a change. */
    private fun report(kClass: KClass<*>, check: () -> Pair<Boolean, ChannelEvent.Message>) {
        val (changed, message) = runCatching(check)
            .onFailure { Log.w(TAG, "${kClass.simpleName} data manager failed", it) }.getOrNull() ?: return
        if (!changed) return
        val configuration = getKClassToConfigurationMap().getValue(kClass)
        subscribers[kClass].orEmpty().forEach { subscriber ->
            val targets = subscriber.targets(kClass)
            if (message !is ChannelEvent.Message.Output || targets.isEmpty() || message.collection.isEmpty()) {
                subscriber.emitter.onNext(message)
            } else {
                val kept = message.collection.filter { targetOf(configuration, it) in targets }
                if (kept.isNotEmpty()) subscriber.emitter.onNext(ChannelEvent.Message.Output(message.kClass, kept))
            }
        }
    }

    private companion object {
        const val TAG = "AdditionalInformation"
    }
}
