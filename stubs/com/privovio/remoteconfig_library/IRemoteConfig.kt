/*
 * Stand-in for the remote-config library (com.privovio.remoteconfig_library): the app config, built from the remote
 * config values that Firebase Remote Config fetched and activated, or else from its defaults.
 */
package com.privovio.remoteconfig_library

import com.privovio.remoteconfig_library.model.config.AppConfig

interface IRemoteConfig {
    /** Sets the defaults, fetches and activates the values, and builds the app config from them. */
    suspend fun updateAppConfig(setting: IRemoteConfigSetting): Result<AppConfigResult>

    /** The app config from the values active now (the defaults where none were fetched). */
    fun getAppConfig(): AppConfig
}

data class AppConfigResult(val appConfig: AppConfig)
