/*
 * Stand-in for the backend client library's notification web (com.privovio.backend2): the signed-in member's alert
 * conditions (option and spot-goods strategies), read and updated on the backend.
 */
package com.privovio.backend2.notification2.service

import com.google.gson.Gson
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.web.bearer
import com.privovio.backend2.base.model.web.webCall
import com.privovio.backend2.base.model.web.webCallNoBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.MrOptionStrategyGroup
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface Notification2Web {
    suspend fun getMrOptionOptionList(): Result<List<MrOptionStrategyGroup>>
    suspend fun getMrOptionSpotGoodsList(): Result<List<MrOptionStrategyGroup>>
    suspend fun updateMrOptionList(list: List<UpdateMrOptionConditionRequestBody.Condition>): Result<Unit>
}

interface Notification2Service {
    @GET("notification2/mroption/option")
    suspend fun getOptionList(@Header("Authorization") authorization: String): Response<List<MrOptionStrategyGroup>>

    @GET("notification2/mroption/spot-goods")
    suspend fun getSpotGoodsList(@Header("Authorization") authorization: String): Response<List<MrOptionStrategyGroup>>

    @PUT("notification2/mroption/monitor")
    suspend fun update(
        @Header("Authorization") authorization: String,
        @Body body: UpdateMrOptionConditionRequestBody
    ): Response<Unit>
}

class Notification2WebImpl(
    private val service: Notification2Service,
    private val setting: Setting,
    private val gson: Gson
) : Notification2Web {
    override suspend fun getMrOptionOptionList() = webCall(gson) { service.getOptionList(setting.bearer()) }

    override suspend fun getMrOptionSpotGoodsList() = webCall(gson) { service.getSpotGoodsList(setting.bearer()) }

    override suspend fun updateMrOptionList(list: List<UpdateMrOptionConditionRequestBody.Condition>) =
        webCallNoBody(gson) { service.update(setting.bearer(), UpdateMrOptionConditionRequestBody(list)) }
}
