/*
 * Supplies the ViewModelProvider with a TwStockIndexesStethoscopeChartViewModel built by its
 * no-argument constructor, the only class this factory creates.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TwStockIndexesStethoscopeChartViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype; any other class throws.
        if (modelClass.isAssignableFrom(TwStockIndexesStethoscopeChartViewModel::class.java)) {
            return TwStockIndexesStethoscopeChartViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
