/*
 * Stand-in for the backend client library's identity-provider web (com.privovio.backend2). login records a sign-in
 * of a member on the backend, which issues its identity token (kept in the Setting, the bearer of that member's
 * requests); isLatest asks whether the Setting's sign-in is still its member's newest one.
 */
package com.privovio.backend2.identityprovider.service

import com.google.gson.Gson
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.base.model.web.bearer
import com.privovio.backend2.base.model.web.webCall
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface IdentityProviderWeb {
    /** Signs the member in; on success the Setting holds the identity token issued. */
    suspend fun login(memberGuid: String): Result<IdentityToken>

    /** True while no later sign-in of the same member has been made. */
    suspend fun isLatest(): Result<Boolean>
}

data class LoginRequest(val memberGuid: String)

data class IsLatestResponse(val isLatest: Boolean)

interface IdentityProviderService {
    @POST("identity/login")
    suspend fun login(@Body body: LoginRequest): Response<IdentityToken>

    @GET("identity/is-latest")
    suspend fun isLatest(@Header("Authorization") authorization: String): Response<IsLatestResponse>
}

class IdentityProviderWebImpl(
    private val service: IdentityProviderService,
    private val setting: Setting,
    private val gson: Gson
) : IdentityProviderWeb {
    override suspend fun login(memberGuid: String) =
        webCall(gson) { service.login(LoginRequest(memberGuid)) }.onSuccess { setting.identityToken = it }

    override suspend fun isLatest() = webCall(gson) { service.isLatest(setting.bearer()) }.map { it.isLatest }
}
