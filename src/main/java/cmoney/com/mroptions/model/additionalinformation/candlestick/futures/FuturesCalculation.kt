package cmoney.com.mroptions.model.additionalinformation.candlestick.futures

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Data referencing some values from other models for calculation
 * commKey: Commodity key
 * strikePrice: Reference strike price for calculation
 * timestamp: Reference timestamp for calculation
 */
data class FuturesCalculation(
    val commKey: String,
    val strikePrice: Double?,
    val timestamp: Long?
) : ChannelEvent.Message.Base() {

    companion object {
        const val DATA_TYPE = "FuturesCalculation"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Other message types fall back to the base ordering.
        if (other !is FuturesCalculation) return super.compareTo(other)
        return when {
            // A null timestamp sorts before any other; two null timestamps are equal.
            timestamp == null -> if (other.timestamp == null) 0 else -1
            other.timestamp == null -> 1
            timestamp.compareTo(other.timestamp) == 1 -> 1
            timestamp.compareTo(other.timestamp) == -1 -> -1
            else -> 0
        }
    }
}
