/*
 * Backs a user-settings screen by mirroring the signed-in user into LiveData, persisting a
 * screen-always-on flag, loading notification conditions and handing logout to a shared helper. In
 * init, the cached screen flag is read and a subscription to UserService's user stream is opened
 * and added to the inherited disposable. Each user emission refreshes the profile, an auth-state
 * string resource id and a formatted expiry text. Notification conditions load only when
 * getConditionList is called and arrive through a read-only LiveData view.
 */
package cmoney.com.mroptions.viewModel

import android.content.Context
import android.liqi.com.library.cmoney.client.model.ResponseCodeData
import android.liqi.com.library.cmoney.client.model.UserAuthState
import android.liqi.com.library.cmoney.client.model.UserProfile
import android.liqi.com.library.cmoney.client.service.UserService
import android.liqi.com.library.extension.formatString
import android.liqi.com.library.utility.StorageCacheManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.isPro
import cmoney.com.mroptions.model.notification.NotificationCondition
import cmoney.com.mroptions.model.notification.NotificationRepository
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import cmoney.com.mroptions.network.ApiResult
import cmoney.com.mroptions.utils.actionLogout

import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.setting.Setting

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import java.util.Date

import kotlinx.coroutines.launch

import retrofit2.HttpException

class MoreMainViewModel(
        private val userSharedPreferencesManager : UserSharedPreferencesManager
        , private val setting: Setting
        , private val notificationRepository: NotificationRepository) : BaseViewModel() {

    /**
     * Seeded in init and written by setScreenAlwaysOn, and both use the same cache key, so
     * changing one key without the other would desynchronise them.
     */
    val liveDataIsScreenAlwaysOn = MutableLiveData<Boolean>()

    val liveDataUser = MutableLiveData<UserProfile>()

    val liveDataAuthText = MutableLiveData<Int>()

    val liveDataExpireText = MutableLiveData<String>()

    val subjectSendSuggestionResult = PublishSubject.create<ApiResult<ResponseCodeData>>()

    val subjectToast = PublishSubject.create<String>()
    //提醒條件列表
    private val _notificationConditionList = MutableLiveData<List<NotificationCondition>>()
    val notificationConditionList: LiveData<List<NotificationCondition>> get() = _notificationConditionList

    init {

        // A value that is missing from the cache falls back to false.
        liveDataIsScreenAlwaysOn.value = StorageCacheManager.getBoolean("StorageKey:ScreenAlwaysOn")?:false
        // Observing on the main thread is required because LiveData.value may only be set from the
        // main thread; all three fields update together on each emission.
        UserService.instance.userSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { user ->
                    liveDataUser.value = user
                    liveDataAuthText.value = genAuthText(user.authState)
                    liveDataExpireText.value = genExpireText(user.expireDate)
                }.addTo(disposable)
    }

    fun logout(context: Context) {
        // Passes this view model's disposable along with the preferences and setting.
        actionLogout(context, userSharedPreferencesManager, setting, disposable)
    }

    /**
     * Returns a resource id rather than text, so the view resolves the string; every state that
     * isPro rejects maps to the trial label.
     */
    private fun genAuthText(authState : UserAuthState) : Int {
        return if (authState.isPro()) {
            R.string.auth_state_paid
        }else {
            R.string.auth_state_trial
        }
    }

    /**
     * A null date and a formatString result of null both give "-"; otherwise the output is
     * zero-padded year-month-day.
     */
    private fun genExpireText(date: Date?) : String {
        if (date != null) {
            return date.formatString("yyyy-MM-dd")?: "-"
        }else {
            return "-"
        }
    }

    /**
     * Sets the value on the calling thread, so it must be called from the main thread, and then
     * persists it under the key that init reads.
     */
    fun setScreenAlwaysOn(isOn : Boolean){
        liveDataIsScreenAlwaysOn.value = isOn
        StorageCacheManager.putBoolean("StorageKey:ScreenAlwaysOn", isOn)
    }

    /** 取得使用者的提醒條件 */
    fun getConditionList(){
        // Runs in viewModelScope, so the request is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            // Only success writes the list; on any failure the LiveData keeps its previous value.
            notificationRepository.getConditionList().onSuccess { result ->
                _notificationConditionList.value = result
            }.onFailure { throwable ->
                when(throwable){
                    is ServerException -> {

                    }
                    is HttpException -> {

                    }
                    is EmptyBodyException -> {

                    }
                }
            }
        }
    }
}
