/*
 * Exposes a single LiveData holding a checked radio id, with no other logic.
 */
package cmoney.com.mroptions.viewModel

import androidx.lifecycle.MutableLiveData

class StethoscopeMainViewModel : BaseViewModel() {

    val dataCheckedRadioId = MutableLiveData<Int>()

}
