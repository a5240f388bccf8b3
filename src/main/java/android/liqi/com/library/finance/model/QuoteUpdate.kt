package android.liqi.com.library.finance.model

/**
 * A quote change of one symbol: price, change ratio and total volume, as the feed sends them.
 */
class QuoteUpdate(val code: String) {
    var price: String = ""
    var updownRatio: String = ""
    var totalVolume: String = ""
}
