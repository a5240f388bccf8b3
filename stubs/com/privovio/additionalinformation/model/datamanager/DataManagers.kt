/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) data managers: the base that the
 * app's MultipleDataManager subclasses override (cache, merge of raw and history rows, references, clearing),
 * the row parser and target interfaces that the generated IDataParser_* and IGetTarget_* classes implement, and
 * the plain manager the library uses for classes that have no factory.
 */
package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Turns one row (values in the channel's column order) into a data object and back. */
interface IDataParser<T : ChannelEvent.Message.Base> : RowParser

/**
 * The members of [IDataParser], declared apart: a Java class implementing the raw IDataParser sees the members of
 * a generic interface erased (parse(List)), which its parse(List<String>) wouldn't override.
 */
interface RowParser {
    fun parse(data: List<String>): ChannelEvent.Message.Base
    fun toOrigin(value: ChannelEvent.Message.Base): List<String>
}

/** The target (the key a subscriber asks for, e.g. a commodity) of a data object. */
interface IGetTarget<T : ChannelEvent.Message.Base> {
    fun getTarget(value: T): String
}

/** Converts references between classes; none are registered in this stand-in. */
interface ReferenceConverter {
    interface Support
}

sealed class Cache {
    class Multiple(val dataCollection: List<ChannelEvent.Message.Base>) : Cache()
    object None : Cache()
}

/**
 * Keeps the data of one class. Each check returns whether the event changed the data, and the message to emit
 * when it did.
 */
abstract class BaseDataManager {
    abstract fun getAllCache(): List<Cache>
    abstract fun getLatestCache(target: String): Cache
    abstract fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message>
    abstract fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message>
    abstract fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message>

    /** An object of a class this one refers to (e.g. a tick for a candlestick chart). */
    abstract fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message>
    abstract fun onDataClear()
}

/** A manager that keeps a list per target and merges rows itself; made by a [Factory] of the app. */
abstract class MultipleDataManager : BaseDataManager() {
    interface Factory {
        fun getManager(configuration: SubscriptionConfiguration): MultipleDataManager
        fun supportKClass(): List<KClass<*>>
    }
}

/** For classes without a factory: keeps every object received per target and emits each batch as it comes. */
class SimpleDataManager(private val configuration: SubscriptionConfiguration) : BaseDataManager() {
    private val cache = ConcurrentHashMap<String, List<ChannelEvent.Message.Base>>()

    override fun getAllCache(): List<Cache> = cache.values.flatten().let { if (it.isEmpty()) emptyList() else listOf(Cache.Multiple(it)) }

    override fun getLatestCache(target: String): Cache = cache[target]?.let { Cache.Multiple(it) } ?: Cache.None

    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> = when (event) {
        is ChannelEvent.Message.RealTime.RawData -> keep(event.dataCollection)
        else -> true to event
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime) = keep(event.dataCollection)

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition) = keep(event.dataCollection)

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> = false to event

    override fun onDataClear() = cache.clear()

    @Suppress("UNCHECKED_CAST")
    private fun keep(rows: List<List<String>>): Pair<Boolean, ChannelEvent.Message> {
        val parsed = rows.map { configuration.parser.parse(it) }
        val getTarget = configuration.getTarget as IGetTarget<ChannelEvent.Message.Base>
        parsed.groupBy { getTarget.getTarget(it) }.forEach { (target, items) -> cache[target] = cache[target].orEmpty() + items }
        return parsed.isNotEmpty() to ChannelEvent.Message.Output(configuration.kClass, parsed)
    }
}
