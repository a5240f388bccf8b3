/*
 * Part of the stand-in server (StubServer.kt): the mobile service that MobileService and the
 * GetDtNo requests (android.liqi.com.library IISRequest) call. Every request is a POST of form
 * parameters with at least "action" and "Guid" (the member; also "AppId" and "AuthToken"):
 *
 *   POST /mobile-service/member  action=TrialStartTiming  -> {"RemainSeconds": <seconds of trial left today>}
 *                                action=TrialPauseTiming  -> {"IsSuccess": true}
 *                                action=GetAccessToken    -> {"AccessToken": "<the member's token>"}
 *   POST /mobile-service/dtno    action=GetDtNoData, DtNo=<table number> -> the table's file as it is
 *
 * The trial: 15 minutes a day per member (the day in Asia/Taipei), counted in elapsed seconds of
 * this server's clock between a start and the next pause (or start). A start answers the seconds
 * left today and, when there are any, starts the count; a pause records the time used. Nothing
 * else gives trial time. The access token is issued on the member's first ask and kept.
 * A request without a Guid gets 401, an unknown action 400, a table without a file 404.
 *
 * Data files read (from the data folder):
 *   mobile-service/dtno/<DtNo>.json   one table: {"Title": [column titles], "Data": [[row cells], ...]}
 */
package stubserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.WeakHashMap

object MobileServiceRoute : Route {

    const val TRIAL_SECONDS_A_DAY = 15 * 60

    private val zone: ZoneId = ZoneId.of("Asia/Taipei")

    /** The server's clock in epoch milliseconds (a test may move it). */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    private class Trial(var day: LocalDate, var usedMillis: Long = 0, var startedAt: Long? = null)

    private class State {
        val trials = HashMap<String, Trial>()
        val accessTokens = HashMap<String, String>()
    }

    private val states = WeakHashMap<StubServer, State>()

    override fun handle(request: RecordedRequest, server: StubServer): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (path != "/mobile-service/member" && path != "/mobile-service/dtno") return null
        val params = params(request)
        val guid = params["Guid"]?.takeIf { it.isNotEmpty() } ?: return error(server, 401, "not signed in")
        val state = synchronized(states) { states.getOrPut(server) { State() } }
        return when ("$path ${params["action"]}") {
            "/mobile-service/member TrialStartTiming" -> server.json("{\"RemainSeconds\":${start(state, guid)}}")
            "/mobile-service/member TrialPauseTiming" -> {
                pause(state, guid)
                server.json("{\"IsSuccess\":true}")
            }
            "/mobile-service/member GetAccessToken" -> {
                val token = state.accessTokens.getOrPut(guid) { UUID.randomUUID().toString().replace("-", "") }
                server.json("{\"AccessToken\":\"$token\"}")
            }
            "/mobile-service/dtno GetDtNoData" -> {
                val name = params["DtNo"].orEmpty()
                val file = name.takeIf { it.matches(Regex("[0-9]+")) }?.let { server.data("mobile-service/dtno/$it.json") }
                    ?: return error(server, 404, "no table $name")
                server.json(file.readText())
            }
            else -> error(server, 400, "unknown action ${params["action"]}")
        }
    }

    /** Seconds left today; while there are any, the count runs from now. */
    private fun start(state: State, guid: String): Long {
        val now = clock()
        val trial = trialOf(state, guid, now)
        stopCount(trial, now)
        val leftMillis = TRIAL_SECONDS_A_DAY * 1000L - trial.usedMillis
        if (leftMillis >= 1000) trial.startedAt = now
        return leftMillis.coerceAtLeast(0) / 1000
    }

    private fun pause(state: State, guid: String) {
        val now = clock()
        stopCount(trialOf(state, guid, now), now)
    }

    private fun stopCount(trial: Trial, now: Long) {
        trial.startedAt?.let {
            trial.usedMillis = (trial.usedMillis + (now - it).coerceAtLeast(0)).coerceAtMost(TRIAL_SECONDS_A_DAY * 1000L)
        }
        trial.startedAt = null
    }

    /** The member's trial of today: a new day starts at 0, and a count running since yesterday counts from midnight. */
    private fun trialOf(state: State, guid: String, now: Long): Trial {
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        val trial = state.trials.getOrPut(guid) { Trial(today) }
        if (trial.day != today) {
            val midnight = today.atStartOfDay(zone).toInstant().toEpochMilli()
            trial.day = today
            trial.usedMillis = 0
            trial.startedAt = trial.startedAt?.coerceAtLeast(midnight)
        }
        return trial
    }

    /** The form parameters of the body, and those of the query. */
    private fun params(request: RecordedRequest): Map<String, String> {
        val form = request.body.clone().readUtf8()
        val query = request.requestUrl?.encodedQuery.orEmpty()
        return (query.split('&') + form.split('&'))
            .filter { it.contains('=') }
            .associate {
                val (key, value) = it.split('=', limit = 2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
    }

    private fun error(server: StubServer, code: Int, message: String): MockResponse =
        server.json("{\"Error\":\"${message.replace("\"", "'")}\"}", code)
}
