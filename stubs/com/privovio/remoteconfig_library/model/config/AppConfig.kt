/*
 * Stand-in for the remote-config library's app config (com.privovio.remoteconfig_library): whether this build may
 * be used, and the addresses of the backend and of the realtime feed.
 */
package com.privovio.remoteconfig_library.model.config

data class AppConfig(
    val appStatus: AppStatus,
    val apiConfig: ApiConfig,
    val realtimeConfig: RealtimeConfig
)

data class ApiConfig(val serverUrl: String)

data class RealtimeConfig(val realtimeWebSocketUrl: String)
