/*
 * Stand-in for the remote-config library's implementation (com.privovio.remoteconfig_library), over Firebase Remote
 * Config (defaults from the setting's XML, values fetched and activated). The app status comes from the value
 * "appStatus", the name of an AppStatus, with "announcement" as its text. NeedUpdate and SuggestUpdate concern only
 * builds older than "latestVersionCode"; a build that isn't is CanUse. An unknown name is CanUse.
 * "serverUrl" and "realtimeWebSocketUrl" give the addresses.
 */
package com.privovio.remoteconfig_library

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.model.config.ApiConfig
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.config.RealtimeConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RemoteConfigImpl(
    private val context: Context,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : IRemoteConfig {

    /** The version code of the last setting given; the installed one before any. */
    private var versionCode: Int? = null

    override suspend fun updateAppConfig(setting: IRemoteConfigSetting): Result<AppConfigResult> = runCatching {
        versionCode = setting.versionCode
        firebaseRemoteConfig.setDefaultsAsync(setting.defaultsXmlRes).await()
        firebaseRemoteConfig.fetchAndActivate().await()
        AppConfigResult(getAppConfig())
    }

    override fun getAppConfig(): AppConfig = with(firebaseRemoteConfig) {
        val code = versionCode ?: context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        val announcement = getString(ANNOUNCEMENT)
        val outdated = code < getLong(LATEST_VERSION_CODE)
        val status = when (getString(APP_STATUS)) {
            "IsInMaintain" -> AppStatus.IsInMaintain(announcement)
            "IsUnderReview" -> AppStatus.IsUnderReview
            "NeedUpdate" -> if (outdated) AppStatus.NeedUpdate(announcement) else AppStatus.CanUse
            "SuggestUpdate" -> if (outdated) AppStatus.SuggestUpdate(announcement) else AppStatus.CanUse
            else -> AppStatus.CanUse
        }
        AppConfig(status, ApiConfig(getString(SERVER_URL)), RealtimeConfig(getString(REALTIME_WEB_SOCKET_URL)))
    }

    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener({ it.run() }) { task ->
            val exception = task.exception
            if (exception == null) continuation.resume(task.result) else continuation.resumeWithException(exception)
        }
    }

    companion object {
        const val APP_STATUS = "appStatus"
        const val ANNOUNCEMENT = "announcement"
        const val LATEST_VERSION_CODE = "latestVersionCode"
        const val SERVER_URL = "serverUrl"
        const val REALTIME_WEB_SOCKET_URL = "realtimeWebSocketUrl"
    }
}
