/*
 * Part of the stand-in for the backend client library (com.privovio.backend2): how its webs turn a Retrofit answer
 * into a Result, and the bearer of the signed-in member.
 */
package com.privovio.backend2.base.model.web

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.setting.Setting
import retrofit2.HttpException
import retrofit2.Response

/** The Authorization header value of the signed-in member's requests. */
fun Setting.bearer(): String = "Bearer ${identityToken.token}"

/** The body of a successful answer; a failure for an error answer or a missing body. */
suspend fun <T> webCall(gson: Gson, call: suspend () -> Response<T>): Result<T> = runCatching {
    val response = call()
    if (!response.isSuccessful) throw response.error(gson)
    response.body() ?: throw EmptyBodyException()
}

/** Success for any successful answer, with or without a body. */
suspend fun webCallNoBody(gson: Gson, call: suspend () -> Response<Unit>): Result<Unit> = runCatching {
    val response = call()
    if (!response.isSuccessful) throw response.error(gson)
}

/** ServerException when the error body says {"message": ...}, else HttpException. */
private fun Response<*>.error(gson: Gson): Exception {
    val message = runCatching {
        gson.fromJson(errorBody()?.string(), JsonObject::class.java)?.get("message")?.asString
    }.getOrNull()
    return if (message != null) ServerException(code(), message) else HttpException(this)
}
