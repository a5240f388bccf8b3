package android.liqi.com.library.cmoney.client.model

/**
 * A stock's alert condition and whether it is met now.
 */
class InstantStockSignal(val code: String) {
    var conditionID: String = ""
    var active: Boolean = false
}
