/*
 * Part of the stand-in server (StubServer.kt): the backend API under Setting.domainUrl that the backend client
 * stand-in (com.privovio.backend2) calls. Sign-ins and the identity tokens they issue, access tokens, and each
 * member's alert conditions, first copied from alert-conditions.json of the data folder, then kept and updated.
 * A member is known by the bearer identity token of its request.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID
import java.util.WeakHashMap

object BackendRoute : Route {
    private class Login(val memberGuid: String, val number: Int)

    private class State {
        var logins = 0
        val identityTokens = mutableMapOf<String, Login>()
        val newestLogin = mutableMapOf<String, Int>()
        val accessTokens = mutableMapOf<String, String>()
        /** member → "option" / "spotGoods" → rows */
        val conditions = mutableMapOf<String, JsonObject>()
    }

    private val states = WeakHashMap<StubServer, State>()
    private val gson = Gson()

    override fun handle(request: RecordedRequest, server: StubServer): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        val state = synchronized(states) { states.getOrPut(server) { State() } }
        return when ("${request.method} $path") {
            "POST /identity/login" -> login(request, server, state)
            "GET /identity/is-latest" -> state.member(request, server) { login ->
                server.json(gson.toJson(mapOf("isLatest" to (state.newestLogin[login.memberGuid] == login.number))))
            }
            "POST /common/access-token" -> state.member(request, server) { login ->
                val token = UUID.randomUUID().toString()
                state.accessTokens[token] = login.memberGuid
                server.json(gson.toJson(mapOf("accessToken" to token)))
            }
            "GET /notification2/mroption/option" -> state.member(request, server) {
                server.json(state.conditionsOf(it.memberGuid, server).get("option").toString())
            }
            "GET /notification2/mroption/spot-goods" -> state.member(request, server) {
                server.json(state.conditionsOf(it.memberGuid, server).get("spotGoods").toString())
            }
            "PUT /notification2/mroption/monitor" -> state.member(request, server) {
                update(state.conditionsOf(it.memberGuid, server), request, server)
            }
            else -> null
        }
    }

    /** Records a sign-in as its member's newest and issues its identity token. */
    private fun login(request: RecordedRequest, server: StubServer, state: State): MockResponse {
        val memberGuid = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("memberGuid").asString }
            .getOrNull()
        if (memberGuid.isNullOrBlank()) return error(server, 400, "memberGuid is missing")
        val number = ++state.logins
        val token = UUID.randomUUID().toString()
        state.identityTokens[token] = Login(memberGuid, number)
        state.newestLogin[memberGuid] = number
        return server.json(gson.toJson(mapOf("memberGuid" to memberGuid, "token" to token)))
    }

    private fun State.member(request: RecordedRequest, server: StubServer, answer: (Login) -> MockResponse): MockResponse {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val login = identityTokens[token] ?: return error(server, 401, "unknown identity token")
        return answer(login)
    }

    /** The member's conditions; a member's first request copies them from the data folder. */
    private fun State.conditionsOf(memberGuid: String, server: StubServer): JsonObject = conditions.getOrPut(memberGuid) {
        val file = server.data("alert-conditions.json")?.readText()
        val initial = file?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        JsonObject().apply {
            add("option", initial.getAsJsonArray("option") ?: JsonArray())
            add("spotGoods", initial.getAsJsonArray("spotGoods") ?: JsonArray())
        }
    }

    /** Sets the monitored values of each strategy given; all or none: an unknown strategy or value changes nothing. */
    private fun update(conditions: JsonObject, request: RecordedRequest, server: StubServer): MockResponse {
        val rows = (conditions.getAsJsonArray("option") + conditions.getAsJsonArray("spotGoods")).map { it.asJsonObject }
        val changes = runCatching {
            JsonParser.parseString(request.body.readUtf8()).asJsonObject.getAsJsonArray("conditions").map { it.asJsonObject }
        }.getOrNull() ?: return error(server, 400, "conditions are missing")
        val updates = changes.map { change ->
            val id = change.get("strategyId")?.asInt
            val row = rows.firstOrNull { it.get("strategyId")?.takeIf { v -> !v.isJsonNull }?.asInt == id }
                ?: return error(server, 400, "unknown strategy $id")
            val values = change.getAsJsonArray("monitorValues") ?: JsonArray()
            val allowed = row.getAsJsonArray("allValues")?.toSet() ?: emptySet()
            values.firstOrNull { it !in allowed }?.let { return error(server, 400, "value $it is not offered by strategy $id") }
            row to values
        }
        updates.forEach { (row, values) -> row.add("monitorValues", values) }
        return MockResponse().setResponseCode(204)
    }

    private fun error(server: StubServer, code: Int, message: String) = server.json(gson.toJson(mapOf("message" to message)), code)
}
