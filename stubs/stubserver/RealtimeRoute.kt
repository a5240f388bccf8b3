/*
 * Part of the stand-in server (StubServer.kt): the realtime data that the realtime library stand-in
 * (com.privovio.additionalinformation) reads, its websocket channels at /realtime and its history at
 * /AdditionInformationRevisit_v2/api/ (GetAll, GetTarget, GetMultiple).
 *
 * Data folder: realtime/<data type>.json, one file per data type, the name being the data type with every character
 * other than letters, digits, '.', '-' and '_' turned into '_' (e.g. MrFuturesOptionTrendForce<FuturesTick> is
 * realtime/MrFuturesOptionTrendForce_FuturesTick_.json). A file holds
 *   {"history": [document, ...], "live": [document, ...]}
 * A document is a JSON object of column values (by the column names the app's channel classes list) and of the
 * key the subscriber asks for, found under the channel's key name path: e.g. {"Type": "Medium100", "參數值": "12",
 * ...}, {"Commodity": {"CommKey": "TXF1"}, ...}, or for a candlestick history {"Key": {"Commodity": "TXF1",
 * "MinuteInterval": 1}, ...}. A document may instead give its row as it goes over the wire, {"row": ["...", ...]}
 * (as a malformed row would come).
 * History answers the documents of "history" whose key is one of the asked params (all of them for GetAll), each as
 * the row of the asked columns (a missing column is null). A websocket subscription ({"action":"subscribe","id":..,
 * "dataType":..,"columns":[..],"keyNamePath":[..],"keys":[..]}) gets the documents of "live" whose key is one of its
 * keys (all for no keys), as {"id":..,"rows":[[..],..]}: those before the first "afterMs" at once, and each one
 * with "afterMs": n, n milliseconds after the previous frame, with the documents without "afterMs" that follow it.
 * The clean signal is data too: a live document of ILiquidationSignal, {"頻道": "4", "訊號": "1"}, clears the classes
 * configured with signal channel 4.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object RealtimeRoute : Route {
    private const val HISTORY = "/AdditionInformationRevisit_v2/api/"
    private val gson = Gson()
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "stub-realtime").apply { isDaemon = true } }

    override fun handle(request: RecordedRequest, server: StubServer): MockResponse? {
        val url = request.requestUrl ?: return null
        val path = url.encodedPath
        if (request.method == "GET" && path == "/realtime") return MockResponse().withWebSocketUpgrade(Channels(server))
        if (request.method != "POST" || !path.startsWith(HISTORY)) return null
        val parts = url.pathSegments.drop(2)
        val kind = parts.firstOrNull() ?: return null
        val typeName = parts.getOrNull(1) ?: return null
        val columns = list(url.queryParameter("columns"))
        val keyNamePath = list(url.queryParameter("keyNamePath"))
        val params = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject.getAsJsonArray("params") }
            .getOrNull()?.map { it.asString }.orEmpty()
        val documents = file(server, typeName)?.getAsJsonArray("history") ?: JsonArray()
        return when (kind) {
            "GetAll" -> server.json(gson.toJson(documents.map { row(it, columns) }))
            "GetTarget", "GetMultiple" ->
                server.json(gson.toJson(documents.filter { matches(it, keyNamePath, params) }.map { row(it, columns) }))
            else -> null
        }
    }

    /** The websocket of one client: its subscriptions and their pending frames. */
    private class Channels(val server: StubServer) : WebSocketListener() {
        private val pending = mutableMapOf<Long, List<ScheduledFuture<*>>>()

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            val id = frame.get("id")?.asLong ?: return
            synchronized(this) { pending.remove(id)?.forEach { it.cancel(false) } }
            server.subscriptions.remove(this to id)
            if (frame.get("action")?.asString != "subscribe") return
            server.subscriptions[this to id] = frame.get("dataType")?.asString ?: return
            val columns = frame.getAsJsonArray("columns")?.map { it.asString }.orEmpty()
            val keyNamePath = frame.getAsJsonArray("keyNamePath")?.map { it.asString }.orEmpty()
            val keys = frame.getAsJsonArray("keys")?.map { it.asString }.orEmpty()
            val live = file(server, frame.get("dataType")?.asString ?: return)?.getAsJsonArray("live") ?: return
            var at = 0L
            val frames = mutableListOf<Pair<Long, MutableList<List<String?>>>>()
            live.filter { matches(it, keyNamePath, keys) }.forEach { document ->
                val after = (document as? JsonObject)?.get("afterMs")?.asLong
                if (after != null || frames.isEmpty()) {
                    at += after ?: 0
                    frames += at to mutableListOf()
                }
                frames.last().second.add(row(document, columns))
            }
            synchronized(this) {
                pending[id] = frames.map { (delay, rows) ->
                    timer.schedule({ webSocket.send(gson.toJson(mapOf("id" to id, "rows" to rows))) }, delay, TimeUnit.MILLISECONDS)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            stop()
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = stop()

        private fun stop() {
            synchronized(this) {
                pending.values.flatten().forEach { it.cancel(false) }
                pending.clear()
            }
            server.subscriptions.keys.removeIf { it.first === this }
        }
    }

    private fun file(server: StubServer, dataType: String): JsonObject? =
        server.data("realtime/" + dataType.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".json")
            ?.let { JsonParser.parseString(it.readText()).asJsonObject }

    /** A query value listing names: a JSON array, or names separated by commas. */
    private fun list(value: String?): List<String> = when {
        value.isNullOrBlank() -> emptyList()
        value.trimStart().startsWith("[") -> JsonParser.parseString(value).asJsonArray.map { it.asString }
        else -> value.split(",").map { it.trim() }
    }

    /** Whether the document's key (under keyNamePath) is one of keys; any document when no keys are asked. */
    private fun matches(document: JsonElement, keyNamePath: List<String>, keys: List<String>): Boolean {
        if (keys.isEmpty()) return true
        var key: JsonElement? = document
        keyNamePath.forEach { key = (key as? JsonObject)?.get(it) }
        val found = key?.takeUnless { it.isJsonNull || keyNamePath.isEmpty() } ?: return false
        return keys.any { normal(runCatching { JsonParser.parseString(it) }.getOrNull() ?: JsonNull.INSTANCE, it) == normal(found, null) }
    }

    /** A key as a comparable value: text for a value, sorted entries for an object. */
    private fun normal(element: JsonElement, text: String?): Any? = when {
        element is JsonObject -> element.entrySet().associate { it.key to normal(it.value, null) }.toSortedMap()
        element is JsonArray -> element.map { normal(it, null) }
        text != null -> text
        element.isJsonNull -> null
        else -> element.asString
    }

    /** The values of the columns asked, in their order; a document that gives its row is sent as it is. */
    private fun row(document: JsonElement, columns: List<String>): List<String?> {
        val obj = document as? JsonObject ?: return emptyList()
        obj.getAsJsonArray("row")?.let { row -> return row.map { if (it.isJsonNull) null else it.asString } }
        return columns.map { column ->
            obj.get(column)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        }
    }
}
