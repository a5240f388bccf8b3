/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) event types: what a channel
 * emits to the app (Output, the clean events) and what its data managers are handed (raw rows, history rows),
 * plus LiquidationSignal, the clearing signal every data class is configured with.
 */
package com.privovio.additionalinformation.model.vo

import com.privovio.additionalinformation.model.datamanager.IDataParser
import com.privovio.additionalinformation.model.datamanager.IGetTarget
import com.privovio.additionalinformation.model.remote.ISubscribeChannel
import com.privovio.additionalinformation.util.PrimitiveParser
import kotlin.reflect.KClass

sealed class ChannelEvent {
    sealed class Message : ChannelEvent() {
        /** One parsed row of a data class; rows of other classes order by class name. */
        abstract class Base : Message(), Comparable<Base> {
            override fun compareTo(other: Base): Int =
                this::class.java.name.compareTo(other::class.java.name)
        }

        /** The rows of [kClass] that the subscriber is to show. */
        class Output(dataFlowType: KClass<*>, dataCollection: List<Base>) : Message() {
            val kClass: KClass<*> = dataFlowType
            val collection: List<Base> = dataCollection
            override fun toString() = "Output(${kClass.simpleName}, $collection)"
        }

        sealed class RealTime : Message() {
            /** A clearing signal for the class arrived. */
            object CleanSign : RealTime()

            /** The class's data was cleared. */
            object CleanData : RealTime()

            /** Rows pushed by the realtime channel, not parsed yet. */
            class RawData(val dataCollection: List<List<String>>) : RealTime()
        }

        sealed class History : Message() {
            /** History rows of a class that has a realtime channel. */
            class RealTime(val dataCollection: List<List<String>>) : History()

            /** History rows of a class that is recovered from history only. */
            class Addition(val dataCollection: List<List<String>>) : History()
        }
    }
}

/**
 * A clearing signal on signal channel [channel]. In a configuration's list, [signal] -1 matches any signal of
 * that channel.
 */
data class LiquidationSignal(val channel: Int, val signal: Int) : ChannelEvent.Message.Base() {
    fun matches(other: LiquidationSignal) = channel == other.channel && (signal == -1 || signal == other.signal)
}

class IDataParser_LiquidationSignal_Impl : IDataParser<ChannelEvent.Message.Base> {
    override fun parse(data: List<String>): ChannelEvent.Message.Base =
        LiquidationSignal(PrimitiveParser.parseIntOrNull(data[0])!!, PrimitiveParser.parseIntOrNull(data[1]) ?: -1)

    override fun toOrigin(value: ChannelEvent.Message.Base): List<String> =
        (value as LiquidationSignal).let { listOf(it.channel.toString(), it.signal.toString()) }
}

class IGetTarget_LiquidationSignal_Impl : IGetTarget<ChannelEvent.Message.Base> {
    override fun getTarget(value: ChannelEvent.Message.Base): String = (value as LiquidationSignal).channel.toString()
}

class ISubscribeChannel_LiquidationSignal_Impl : ISubscribeChannel {
    override val dataType = "ILiquidationSignal"
    override val providerType = "IRealtimeProvider"
    override val columnNames = listOf("頻道", "訊號")
    override val keyNamePath = listOf("頻道")
}
