/*
 * Saves the edited condition list through the repository and tells the fragment with a one-time
 * event when the save succeeds. A failed result is ignored, so no event is sent.
 */
package cmoney.com.mroptions.view.notificationsetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cmoney.com.mroptions.model.notification.NotificationCondition
import cmoney.com.mroptions.model.notification.NotificationRepository
import com.privovio.community.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class NotificationSettingViewModel(private val notificationRepository: NotificationRepository): ViewModel() {
    private val _updateCompleteEvent = SingleLiveEvent<Unit>()
    val updateCompleteEvent: LiveData<Unit>
        get() = _updateCompleteEvent

    fun updateNotificationSettings(conditionList: List<NotificationCondition>) {
        // Runs in viewModelScope, so the save survives a configuration change and is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            notificationRepository.updateConditionList(conditionList).onSuccess {
                _updateCompleteEvent.value = Unit
            }
        }
    }
}
