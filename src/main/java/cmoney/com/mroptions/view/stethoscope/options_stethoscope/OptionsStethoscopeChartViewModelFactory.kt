/*
 * Builds OptionsStethoscopeChartViewModel for ViewModelProvider through its no-argument
 * constructor and rejects any other requested class.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OptionsStethoscopeChartViewModelFactory : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {

    // isAssignableFrom also accepts a supertype request, such as ViewModel itself.
    if (modelClass.isAssignableFrom(OptionsStethoscopeChartViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return OptionsStethoscopeChartViewModel() as T
    }

    throw IllegalArgumentException("Unknown ViewModel class")


  }

}
