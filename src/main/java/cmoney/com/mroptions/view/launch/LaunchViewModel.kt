/*
 * Exposes the app configuration to the launch screen as read-only LiveData. getAppConfig requests
 * a remote update inside the view model's coroutine scope and publishes the result.
 */
package cmoney.com.mroptions.view.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.IRemoteConfigSetting
import com.privovio.remoteconfig_library.model.config.AppConfig

import kotlinx.coroutines.launch

class LaunchViewModel constructor(
    private val remoteConfig: IRemoteConfig,
    private val remoteConfigSetting: IRemoteConfigSetting
) :
    ViewModel() {

    /**
     * Backing holder that only this class writes; observers see it through the read-only appConfig
     * below.
     */
    private val _appConfig = MutableLiveData<AppConfig>()
    val appConfig: LiveData<AppConfig>
        get() = _appConfig

    /**
     * Nothing is emitted until this is called, and each call starts a new update that sets the
     * value once.
     */
    fun getAppConfig() {
        viewModelScope.launch {
            remoteConfig.updateAppConfig(remoteConfigSetting).run {
                if (isSuccess){
                    // getOrThrow cannot throw here because isSuccess was checked first.
                    _appConfig.value = getOrThrow().appConfig
                }else{
                    // Fall back to the currently held config when the update fails
                    _appConfig.value = remoteConfig.getAppConfig()
                }
            }
        }
    }

}
