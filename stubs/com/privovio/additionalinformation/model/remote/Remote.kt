/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) remote side: the channel and
 * history descriptions that the generated classes and the app's params implement, and the websocket that carries
 * the realtime channels (okhttp).
 *
 * Frames, as JSON text. To the server:
 *   {"action":"subscribe","id":7,"dataType":"FuturesCalculation","providerType":"IRealtimeProvider",
 *    "columns":["交易時間","即時成交價","標的"],"keyNamePath":["Commodity","CommKey"],"keys":["TXF1"]}
 *   {"action":"unsubscribe","id":7}
 * From the server, rows of a subscription, each in the order of its columns: {"id":7,"rows":[["...","...","..."]]}
 * An empty "keys" subscribes every row of the data type.
 */
package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.json.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import kotlin.reflect.KClass

/** Which request a history param is asked for. */
sealed class Api(private val name: String) {
    object WebSocket : Api("WebSocket")
    object Target : Api("Target")
    object Multiple : Api("Multiple")

    override fun toString() = name
}

/** What a subscriber asks of a class: the key sent for each request, and the target its rows carry. */
interface IHistoryParam {
    fun getParam(api: Api): String
    val target: String
}

/** A realtime channel: the data type, its provider, the columns of each row and where a document keeps its key. */
interface ISubscribeChannel {
    val dataType: String
    val providerType: String
    val columnNames: List<String>
    val keyNamePath: List<String>
}

/** How a class's history is asked. */
sealed class Recover(val name: String, val columns: List<String>) {
    class All(name: String, columns: List<String>) : Recover(name, columns)
    class Multiple(
        name: String, columns: List<String>, val keyNamePath: List<String>,
        val requestType: String, val responseType: String, val linked: KClass<*>
    ) : Recover(name, columns)
    class Target(name: String, columns: List<String>, val keyNamePath: List<String>) : Recover(name, columns)
}

interface IWebSocketProvider {
    fun subscribe(id: Long, channel: ISubscribeChannel, keys: List<String>)
    fun unsubscribe(id: Long)
    fun close()

    interface Listener {
        fun onRows(id: Long, rows: List<List<String>>)
        fun onFailure(error: Throwable)
    }
}

/** One okhttp websocket to [url], opened on the first subscription; reopened (with every live subscription) when a subscription comes after a failure. */
class OkHttpWebSocketProvider(
    private val url: String,
    private val jsonParser: JsonParser,
    private val listener: IWebSocketProvider.Listener,
    private val client: OkHttpClient = OkHttpClient()
) : IWebSocketProvider {
    private val live = LinkedHashMap<Long, String>()
    private var socket: WebSocket? = null
    private var closed = false

    @Synchronized
    override fun subscribe(id: Long, channel: ISubscribeChannel, keys: List<String>) {
        if (closed) return
        val frame = jsonParser.toJson(mapOf(
            "action" to "subscribe", "id" to id, "dataType" to channel.dataType,
            "providerType" to channel.providerType, "columns" to channel.columnNames,
            "keyNamePath" to channel.keyNamePath, "keys" to keys
        ))
        live[id] = frame
        socket?.send(frame) ?: open()
    }

    @Synchronized
    override fun unsubscribe(id: Long) {
        if (live.remove(id) != null) socket?.send(jsonParser.toJson(mapOf("action" to "unsubscribe", "id" to id)))
    }

    @Synchronized
    override fun close() {
        closed = true
        live.clear()
        socket?.close(1000, null)
        socket = null
    }

    private fun open() {
        val request = runCatching { Request.Builder().url(url).build() }.getOrElse { return listener.onFailure(it) }
        val opened = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = runCatching { jsonParser.toObject(text) }.getOrNull() ?: return
                val id = frame.get("id")?.takeIf { it.isJsonPrimitive }?.asLong ?: return
                val rows = frame.getAsJsonArray("rows")?.map { row ->
                    if (row.isJsonArray) row.asJsonArray.map { if (it.isJsonNull) null else it.asString } else emptyList()
                } ?: return
                @Suppress("UNCHECKED_CAST")
                listener.onRows(id, rows as List<List<String>>)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = forget(webSocket)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                forget(webSocket)
                listener.onFailure(t)
            }
        })
        socket = opened
        live.values.forEach { opened.send(it) }
    }

    private fun forget(webSocket: WebSocket) = synchronized(this) { if (socket === webSocket) socket = null }
}
