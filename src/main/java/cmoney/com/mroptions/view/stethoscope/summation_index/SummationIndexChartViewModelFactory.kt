/*
 * Lets ViewModelProvider build SummationIndexChartViewModel with no arguments, and makes create
 * throw IllegalArgumentException for any other class.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SummationIndexChartViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of the view model, such as ViewModel itself.
        if (modelClass.isAssignableFrom(SummationIndexChartViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SummationIndexChartViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
