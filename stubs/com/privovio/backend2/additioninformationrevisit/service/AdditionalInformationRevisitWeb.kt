/*
 * Stand-in for the backend client library's history web of the realtime data (com.privovio.backend2): the rows of
 * a data type that the realtime engine recovers before its live feed. Each row is a list of string values, in the
 * order of the columns asked for. Columns and key name paths go over the wire as JSON arrays.
 */
package com.privovio.backend2.additioninformationrevisit.service

import com.google.gson.Gson
import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.web.bearer
import com.privovio.backend2.base.model.web.webCall
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AdditionalInformationRevisitWeb {
    /** Every row of typeName. */
    suspend fun getAll(typeName: String, columns: List<String>, apiParam: RequestIds = RequestIds()): Result<List<List<String>>>

    /** The rows of typeName whose value at keyNamePath is one of param's targets. */
    suspend fun getTarget(typeName: String, keyNamePath: List<String>, columns: List<String>, param: GetRequestParam): Result<List<List<String>>>

    /** The clean signals of the channels (their data types). */
    suspend fun getSignal(channels: List<String>, apiParam: RequestIds = RequestIds()): Result<List<List<String>>>

    /** The rows of typeName selected by param's multiple-query params. */
    suspend fun getMultiple(typeName: String, columns: List<String>, keyNamePath: List<String>, param: GetRequestParam): Result<List<List<String>>>

    /** The rows of responseType answering a query of requestType. */
    suspend fun getOtherQuery(requestType: String, responseType: String, columns: List<String>, param: GetRequestParam): Result<List<List<String>>>
}

interface AdditionalInformationRevisitService {
    @POST("AdditionInformationRevisit_v2/api/GetAll/{typeName}")
    suspend fun getAll(
        @Header("Authorization") authorization: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Body apiParam: RequestIds
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit_v2/api/GetTarget/{typeName}")
    suspend fun getTarget(
        @Header("Authorization") authorization: String,
        @Path("typeName") typeName: String,
        @Query("keyNamePath") keyNamePath: String,
        @Query("columns") columns: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit_v2/api/Signal/Get/{channels}")
    suspend fun getSignal(
        @Header("Authorization") authorization: String,
        @Path("channels") channels: String,
        @Body apiParam: RequestIds
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit_v2/api/GetMultiple/{typeName}")
    suspend fun getMultiple(
        @Header("Authorization") authorization: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Query("keyNamePath") keyNamePath: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit_v2/api/GetOtherQuery/{requestTypeString}/{responseTypeString}")
    suspend fun getOtherQuery(
        @Header("Authorization") authorization: String,
        @Path("requestTypeString") requestType: String,
        @Path("responseTypeString") responseType: String,
        @Query("columns") columns: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>
}

class AdditionalInformationRevisitWebImpl(
    private val service: AdditionalInformationRevisitService,
    private val setting: Setting,
    private val gson: Gson
) : AdditionalInformationRevisitWeb {
    private fun List<String>.json() = gson.toJson(this)

    override suspend fun getAll(typeName: String, columns: List<String>, apiParam: RequestIds) =
        webCall(gson) { service.getAll(setting.bearer(), typeName, columns.json(), apiParam) }

    override suspend fun getTarget(typeName: String, keyNamePath: List<String>, columns: List<String>, param: GetRequestParam) =
        webCall(gson) { service.getTarget(setting.bearer(), typeName, keyNamePath.json(), columns.json(), param) }

    override suspend fun getSignal(channels: List<String>, apiParam: RequestIds) =
        webCall(gson) { service.getSignal(setting.bearer(), channels.joinToString(","), apiParam) }

    override suspend fun getMultiple(typeName: String, columns: List<String>, keyNamePath: List<String>, param: GetRequestParam) =
        webCall(gson) { service.getMultiple(setting.bearer(), typeName, columns.json(), keyNamePath.json(), param) }

    override suspend fun getOtherQuery(requestType: String, responseType: String, columns: List<String>, param: GetRequestParam) =
        webCall(gson) { service.getOtherQuery(setting.bearer(), requestType, responseType, columns.json(), param) }
}
