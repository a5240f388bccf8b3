/*
 * Connects to the store through PurchaseUseCase and turns its connection events and purchase or
 * restore results into LiveData for the screen. startConnection collects the connection flow in
 * one job and replaces any earlier job. endConnection disconnects and cancels that job, and
 * onCleared calls endConnection. purchase and recovery both go through runWithLock, which locks
 * the window, awaits the store's Result<Authorization>, posts Success or Fail as an authority
 * event, then unlocks.
 */
package cmoney.com.mroptions.viewModel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cmoney.com.mroptions.model.AuthorityEvent
import cmoney.com.mroptions.model.WindowsLock

import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.usecase.PurchaseUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 訂閱商品：商店連線、購買與恢復購買，結果為商店給的權限
 */
class SubscriptionBillingViewModel(private val purchaseUseCase: PurchaseUseCase) : BaseViewModel() {

    private val _windowsLock = MutableLiveData<WindowsLock>()
    val windowsLock: LiveData<WindowsLock> = _windowsLock

    private val _connectionEvent = MutableLiveData<ConnectionEvent>()
    val connectionEvent: LiveData<ConnectionEvent> = _connectionEvent

    /**
     * false when the store can't be reached, so nothing can be bought
     */
    private val _canBuyProduct = MutableLiveData<Boolean>()
    val canBuyProduct: LiveData<Boolean> = _canBuyProduct

    private val _authorityEvent = MutableLiveData<AuthorityEvent>()
    val authorityEvent: LiveData<AuthorityEvent> = _authorityEvent

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private var connectionJob: Job? = null

    fun startConnection(context: Context) {
        // Cancelling the earlier job first keeps a second call from leaving two collectors posting
        // events.
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            purchaseUseCase.connect(context)
                .catch { _error.value = it }
                .collect {
                    // Every event is posted as it comes. Only Connected and Error change
                    // canBuyProduct; any other event leaves its last value in place.
                    _connectionEvent.value = it
                    when (it) {
                        ConnectionEvent.Connected -> _canBuyProduct.value = true
                        is ConnectionEvent.Error -> _canBuyProduct.value = false
                        else -> Unit
                    }
                }
        }
    }

    fun endConnection() {
        purchaseUseCase.disconnect()
        // After this, connectionJob is null, so a later startConnection has no job to cancel and
        // opens a fresh one.
        connectionJob?.cancel()
        connectionJob = null
    }

    fun purchase(activity: Activity) {
        runWithLock { purchaseUseCase.buy(activity) }
    }

    fun recovery() {
        runWithLock { purchaseUseCase.restore() }
    }

    /**
     * The window stays locked while the store answers.
     */
    private fun runWithLock(request: suspend () -> Result<Authorization>) {
        viewModelScope.launch {
            // Lock is posted before the request. Unlock is posted only after the Success or Fail
            // event, so the screen gets the result while the window is still locked.
            _windowsLock.value = WindowsLock.Lock
            request()
                .onSuccess { _authorityEvent.value = AuthorityEvent.Success(it) }
                .onFailure { _authorityEvent.value = AuthorityEvent.Fail(it) }
            _windowsLock.value = WindowsLock.Unlock
        }
    }

    override fun onCleared() {
        endConnection()
        super.onCleared()
    }
}
