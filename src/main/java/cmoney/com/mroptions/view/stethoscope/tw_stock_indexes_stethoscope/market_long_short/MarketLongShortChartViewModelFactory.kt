/*
 * Builds MarketLongShortChartViewModel for a ViewModelProvider with no arguments, so each instance
 * starts empty until initChartData runs. Any other requested class throws
 * IllegalArgumentException.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MarketLongShortChartViewModelFactory (): ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MarketLongShortChartViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MarketLongShortChartViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
