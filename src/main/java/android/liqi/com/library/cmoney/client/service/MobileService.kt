package android.liqi.com.library.cmoney.client.service

import android.liqi.com.library.cmoney.client.service.requests.IISRequest
import android.liqi.com.library.cmoney.client.service.requests.IISResponseDeserializable
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable

/**
 * The mobile service's member calls: the daily trial's timing and the access token for web pages.
 * Each call is made for the signed-in member (UserService) and answers on the main thread.
 */
class MobileService private constructor() {

    companion object {
        val instance: MobileService by lazy { MobileService() }
    }

    /** Starts the trial's timing; answers the trial seconds left today (0 when none are left). */
    fun trialStartTiming(): Observable<Result<Int, FuelError>> =
        IISRequest.send(MemberRequest(IISRequest.Action.TRIAL_START_TIMING) { it.get("RemainSeconds").asInt })

    /** Pauses the trial's timing, so that the time used is recorded; answers whether it was. */
    fun trialPauseTiming(): Observable<Result<Boolean, FuelError>> =
        IISRequest.send(MemberRequest(IISRequest.Action.TRIAL_PAUSE_TIMING) { it.get("IsSuccess").asBoolean })

    /** The member's access token, which signs the member in on the web pages. */
    fun getAccessToken(): Observable<Result<String, FuelError>> =
        IISRequest.send(MemberRequest(IISRequest.Action.GET_ACCESS_TOKEN) { it.get("AccessToken").asString })

    private class MemberRequest<T : Any>(
        private val action: IISRequest.Action,
        private val read: (JsonObject) -> T
    ) : IISRequest.DataInterface<T> {
        override val path: String = IISRequest.Path.MEMBER.value

        override val body: String? = null

        override val params: List<Pair<String, Any>>
            get() = listOf(
                "action" to action.value,
                "AppId" to IISRequest.appId,
                "Guid" to UserService.instance.guid,
                "AuthToken" to UserService.instance.authToken
            )

        override val deserializer: ResponseDeserializable<T> = object : IISResponseDeserializable<T> {
            override fun deserialize(content: String): T = read(JsonParser.parseString(content).asJsonObject)
        }
    }
}
