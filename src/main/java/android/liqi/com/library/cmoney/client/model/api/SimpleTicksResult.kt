package android.liqi.com.library.cmoney.client.model.api

/**
 * Ticks of a few symbols, as SimpleTickService keeps them.
 */
class SimpleTicksResult {

    /** The latest price, change ratio and total volume of one symbol. */
    data class SimpleTick(
        val code: String,
        val price: String,
        val updownRatio: String,
        val totalVolume: String
    )
}
