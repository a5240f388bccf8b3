/*
 * Builds a TrendBandChartViewModel for a ViewModelProvider and rejects other classes with
 * IllegalArgumentException.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrendBandChartViewModelFactory :
  ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // This passes for the class itself or any of its supertypes, so the unchecked cast holds.
    if (modelClass.isAssignableFrom(TrendBandChartViewModel::class.java)) {
      return TrendBandChartViewModel() as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
