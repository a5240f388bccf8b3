/*
 * Holds one night-session transaction type statistic for a commodity key, with nullable total bid
 * and ask volumes and a timestamp, and orders such entries by timestamp.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class TransactionTypeStatisticNight(
    val commKey: String,
    val totalBidVolume: Long?,
    val totalAskVolume: Long?,
    val timestamp: Long?
) : ChannelEvent.Message.Base() {
    companion object {
        const val DATA_TYPE = "TransactionTypeStatistic<FuturesTickNight>"
    }

    /**
     * Only another TransactionTypeStatisticNight is compared by timestamp, so 1000 against 2000
     * gives -1; any other message type falls back to the base class ordering.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return when (other) {
            is TransactionTypeStatisticNight -> {
                // A missing timestamp sorts first; two timestamp-less entries compare as equal.
                val thisTimestamp: Long = this.timestamp ?: return if (other.timestamp == null) 0 else -1
                val otherTimestamp = other.timestamp ?: return 1
                when {
                    thisTimestamp > otherTimestamp -> 1
                    thisTimestamp < otherTimestamp -> -1
                    else -> 0
                }
            }
            else -> return super.compareTo(other)
        }
    }
}
