package android.liqi.com.library.cmoney.client.service.requests

import android.liqi.com.library.cmoney.client.service.manager.APIClientManager
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests to the mobile service: a path under the service's address, form parameters (the action,
 * the app id and the member's guid and auth token among them) sent by POST, and a deserializer
 * for the JSON answer.
 */
object IISRequest {

    enum class Path(val value: String) {
        /** The member's daily trial time and access token. */
        MEMBER("mobile-service/member"),
        /** The DtNo data tables (Title and Data). */
        GETDTNODATA("mobile-service/dtno")
    }

    enum class Action(val value: String) {
        TRIAL_START_TIMING("TrialStartTiming"),
        TRIAL_PAUSE_TIMING("TrialPauseTiming"),
        GET_ACCESS_TOKEN("GetAccessToken"),
        GETDTNODATA("GetDtNoData")
    }

    interface DataInterface<T : Any> {
        val deserializer: ResponseDeserializable<T>
        val body: String?
        val path: String
        val params: List<Pair<String, Any>>
    }

    val appId: Int
        get() = APIClientManager.sharedManager.appID

    /**
     * Sends the request off the main thread and hands its result on the main thread: the answer
     * read by the request's deserializer, or the FuelError of a failed call or a non-2xx answer.
     * Parameters without a value (a member not signed in) are left out.
     */
    fun <T : Any> send(request: DataInterface<T>): Observable<Result<T, FuelError>> =
        Observable.fromCallable<Result<T, FuelError>> {
            val base = APIClientManager.serverUrl
            if (base == null) {
                Result.error(FuelError.wrap(IllegalStateException("no address set for the mobile service")))
            } else {
                val params = request.params.filter { (it.second as Any?) != null }
                val call = Fuel.post(base.trimEnd('/') + "/" + request.path, params)
                request.body?.let { call.body(it) }
                call.response(request.deserializer).third
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
