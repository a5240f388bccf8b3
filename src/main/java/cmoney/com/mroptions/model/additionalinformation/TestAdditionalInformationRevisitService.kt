/*
 * Declares Retrofit suspend endpoints on the AdditionInformationRevisit_v2 API. Each is a POST
 * that takes the Authorization header value, path segments naming the data type or channels, and a
 * request body of ids or request parameters. Every call returns the raw Retrofit Response, whose
 * body is a list of rows of strings. Callers must therefore check the HTTP status and interpret
 * the column order themselves.
 */
package cmoney.com.mroptions.model.additionalinformation

import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Column selection goes in a single columns query string, and key lookups go in keyNamePath;
 * Retrofit URL-encodes the path strings into the route by default.
 */
interface TestAdditionalInformationRevisitService {
    /**
     * Sends the requested ids in the body and the wanted columns as a query; unlike getTarget and
     * getMultiple, it takes no keyNamePath.
     */
    @POST("AdditionInformationRevisit_v2/api/GetAll/{typeName}")
    suspend fun getAll(
        @Header("Authorization") authorization: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Body apiParam: RequestIds
    ): Response<List<List<String>>>
    /**
     * Post 取得指定欄列值
     * typeName	: 期權股票代號類股別 : TaiwanExchaneTradableInformation
     */
    @POST("AdditionInformationRevisit_v2/api/GetTarget/{typeName}")
    suspend fun getTarget(
        @Header("Authorization") authorization: String,
        @Path("typeName") typeName: String,
        @Query("keyNamePath") keyNamePath: String,
        @Query("columns") columns: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    /**
     * Post 取得指定頻道的訊號
     */
    @POST("AdditionInformationRevisit_v2/api/Signal/Get/{channels}")
    suspend fun getSignal(
        @Header("Authorization") authorization: String,
        @Path("channels") channels: String,
        @Body apiParam: RequestIds
    ): Response<List<List<String>>>

    /**
     * Post 取得部分文件裡的部分欄
     * typeName	: 期權股票代號類股別 : TaiwanExchaneTradableInformation
     */
    @POST("AdditionInformationRevisit_v2/api/GetMultiple/{typeName}")
    suspend fun getMultiple(
        @Header("Authorization") authorization: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Query("keyNamePath") keyNamePath: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    /**
     * Post 取得部分文件裡的部分欄
     */
    @POST("AdditionInformationRevisit_v2/api/GetOtherQuery/{requestTypeString}/{responseTypeString}")
    suspend fun getOtherQuery(
        @Header("Authorization") authorization: String,
        @Path("requestTypeString") requestType: String,
        @Path("responseTypeString") responseType: String,
        @Query("columns") columns: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>
}
