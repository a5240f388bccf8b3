/*
 * Fetches an access token through CommonWeb and exposes it as LiveData for the notification
 * dialog.
 */
package cmoney.com.mroptions.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.common.service.CommonWeb
import kotlinx.coroutines.launch

internal class NotificationDialogViewModel(
    private val commonWeb: CommonWeb
) : ViewModel(){
    private val _accessToken = MutableLiveData<String>()
    val accessToken: LiveData<String> = _accessToken

    fun requestAccessToken() {
        viewModelScope.launch {
            commonWeb.getAccessToken()
                .onSuccess {
                    // A null token is published as "", which the dialog's observer skips; a failed
                    // call publishes nothing.
                    _accessToken.value = it.accessToken.orEmpty()
                }
        }
    }
}
