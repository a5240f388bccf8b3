/*
 * Stand-in for the backend client library's common web (com.privovio.backend2): an access token for the signed-in
 * member, issued by the backend (the app hands it to the backend's token-login web page).
 */
package com.privovio.backend2.common.service

import com.google.gson.Gson
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.web.bearer
import com.privovio.backend2.base.model.web.webCall
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

data class AccessToken(val accessToken: String?)

interface CommonWeb {
    suspend fun getAccessToken(): Result<AccessToken>
}

interface CommonService {
    @POST("common/access-token")
    suspend fun getAccessToken(@Header("Authorization") authorization: String): Response<AccessToken>
}

class CommonWebImpl(private val service: CommonService, private val setting: Setting, private val gson: Gson) : CommonWeb {
    override suspend fun getAccessToken() = webCall(gson) { service.getAccessToken(setting.bearer()) }
}
