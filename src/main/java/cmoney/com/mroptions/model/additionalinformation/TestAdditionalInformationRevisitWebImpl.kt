/*
 * Each override builds its arguments and passes a suspend lambda to call. call runs the request,
 * checks the status and unwraps the body. All five queries share this path and differ only in the
 * service method and in how their lists are encoded.
 */
package cmoney.com.mroptions.model.additionalinformation

import com.google.gson.Gson
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.setting.Setting
import retrofit2.HttpException
import retrofit2.Response

/**
 * [AdditionalInformationRevisitWeb] over [TestAdditionalInformationRevisitService]: columns and key
 * name paths go out as JSON arrays written by [requestGson], with the member's token as the
 * Authorization header. An error answer or a missing body is a failure.
 */
class TestAdditionalInformationRevisitWebImpl(
    private val requestGson: Gson,
    private val setting: Setting,
    private val service: TestAdditionalInformationRevisitService
) : AdditionalInformationRevisitWeb {

    /**
     * Read on every request, so a token replaced in setting is used by the next call.
     */
    private fun authorization() = "Bearer ${setting.identityToken.token}"

    /**
     * Gson writes a list as a JSON array; for example listOf("a", "b") becomes ["a","b"].
     */
    private fun List<String>.toJson(): String = requestGson.toJson(this)

    /**
     * runCatching also turns exceptions thrown by request itself, such as network errors, into
     * failures, so the caller receives them through Result rather than as a throw.
     */
    private suspend fun call(request: suspend () -> Response<List<List<String>>>): Result<List<List<String>>> =
        runCatching {
            val response = request()
            if (!response.isSuccessful) throw HttpException(response)
            response.body() ?: throw EmptyBodyException()
        }

    override suspend fun getAll(typeName: String, columns: List<String>, apiParam: RequestIds) =
        call { service.getAll(authorization(), typeName, columns.toJson(), apiParam) }

    override suspend fun getTarget(typeName: String, keyNamePath: List<String>, columns: List<String>, param: GetRequestParam) =
        call { service.getTarget(authorization(), typeName, keyNamePath.toJson(), columns.toJson(), param) }

    /**
     * Channels are joined with commas instead of JSON, so ["a", "b"] is sent as a,b.
     */
    override suspend fun getSignal(channels: List<String>, apiParam: RequestIds) =
        call { service.getSignal(authorization(), channels.joinToString(","), apiParam) }

    /**
     * Columns are passed before keyNamePath here, the reverse of getTarget.
     */
    override suspend fun getMultiple(typeName: String, columns: List<String>, keyNamePath: List<String>, param: GetRequestParam) =
        call { service.getMultiple(authorization(), typeName, columns.toJson(), keyNamePath.toJson(), param) }

    override suspend fun getOtherQuery(requestType: String, responseType: String, columns: List<String>, param: GetRequestParam) =
        call { service.getOtherQuery(authorization(), requestType, responseType, columns.toJson(), param) }
}
