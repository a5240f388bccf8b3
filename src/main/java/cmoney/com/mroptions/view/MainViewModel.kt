/*
 * Holds the main screen's two one-off signals: a notification popup and a forced logout.
 * getRemoteConfigNotification builds a notification from Firebase Remote Config and emits it only
 * when canShow approves it against the two preference managers. startLatestPolling creates an
 * IsLatestPolling whose callback fires the logout event, starts it and keeps it as the tracked
 * poller; stopLatestPolling and onCleared stop whichever poller is tracked.
 */
package cmoney.com.mroptions.view

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cmoney.com.mroptions.model.remoteconfig.RemoteConfigNotification
import cmoney.com.mroptions.module.sharedpreferences.NotificationSharedPreferencesManager
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.loginlibrary.module.IsLatestPolling
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.launch

internal class MainViewModel(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val notificationSharedPreferencesManager: NotificationSharedPreferencesManager,
    private val userSharedPreferencesManager: UserSharedPreferencesManager
) : ViewModel() {

    private val _notification = SingleLiveEvent<RemoteConfigNotification>()

    /**
     * 需登出的事件
     */
    private val _logoutEvent = SingleLiveEvent<Unit>()

    private var isLatestPolling: IsLatestPolling? = null

    /**
     * 設置IsLatest
     */
    private fun setLatestPolling(value: IsLatestPolling) {
        // Stopping the old poller before swapping the reference means repeated startLatestPolling
        // calls leave only the newest one tracked; the new one is already started when the old one
        // stops.
        isLatestPolling?.stop()
        isLatestPolling = value
    }

    fun getNotification(): LiveData<RemoteConfigNotification> {
        return _notification
    }

    fun getLogoutEvent(): LiveData<Unit> {
        return _logoutEvent
    }

    fun getRemoteConfigNotification() {
        val notification = RemoteConfigNotification(firebaseRemoteConfig)
        // When canShow returns false nothing is emitted, so observers of getNotification see no
        // value for this call.
        if (notification.canShow(notificationSharedPreferencesManager, userSharedPreferencesManager)) {
            _notification.value = notification
        }
    }

    fun startLatestPolling(
        context: Context,
        setting: Setting,
        identityProviderWeb: IdentityProviderWeb
    ) {
        viewModelScope.launch {
            IsLatestPolling(
                context = context,
                setting = setting,
                identityProviderWeb = identityProviderWeb
            ) {
                // Runs whenever the poller invokes its callback; observers of getLogoutEvent react
                // by logging out.
                _logoutEvent.value = Unit
            }
                .also { isLatestPolling ->
                    //開始檢查
                    isLatestPolling.start()
                    setLatestPolling(value = isLatestPolling)
                }
        }
    }

    /**
     * 停止查詢更新IsLatest
     */
    fun stopLatestPolling() {
        // The reference is kept after stopping, so a later startLatestPolling will call stop on it
        // again before replacing it.
        isLatestPolling?.stop()
    }

    override fun onCleared() {
        // Stops the tracked poller along with this ViewModel's lifetime, since viewModelScope only
        // cancels the launch, not the poller itself.
        isLatestPolling?.stop()
        super.onCleared()
    }
}
