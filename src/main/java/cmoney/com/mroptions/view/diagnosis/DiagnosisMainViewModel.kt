/*
 * Holds the shared display-all flag as LiveData, written only through setAllDisplayChecked and
 * read through the read-only isAllDisplayChecked property.
 */
package cmoney.com.mroptions.view.diagnosis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DiagnosisMainViewModel : ViewModel() {

    private val _isAllDisplayChecked = MutableLiveData<Boolean>()
    val isAllDisplayChecked: LiveData<Boolean>
        get() = _isAllDisplayChecked

    fun setAllDisplayChecked(isChecked: Boolean) {
        _isAllDisplayChecked.value = isChecked
    }
}
