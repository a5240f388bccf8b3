/*
 * Stand-in for the backend client library's request trace (com.privovio.backend2): the app sends it as JSON in a
 * header of every backend request.
 */
package com.privovio.backend2.base.model.log

data class ApiLog(
    val appId: Int,
    val platform: Int,
    val appVersion: String,
    val manufacturer: String,
    val model: String,
    val osVersion: String
)
