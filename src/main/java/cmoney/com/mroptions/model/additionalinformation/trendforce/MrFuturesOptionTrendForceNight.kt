/*
 * Has the same shape and ordering as MrFuturesOptionTrendForce, but it is a distinct type with its
 * own DATA_TYPE, so comparing it with a MrFuturesOptionTrendForce uses the base ordering instead
 * of the timestamp rule.
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class MrFuturesOptionTrendForceNight(
    val timestamp: Long?,
    val trendForce: Long?,
    val trendWaveBand: Int?,
) : ChannelEvent.Message.Base() {

    /**
     * Timestamps compare numerically with nulls first; for example, 10 vs 7 gives 1, and null vs
     * null gives 0.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        if (other is MrFuturesOptionTrendForceNight) {
            return when {
                this.timestamp == null && other.timestamp == null -> 0
                this.timestamp == null -> -1
                other.timestamp == null -> 1
                this.timestamp > other.timestamp -> 1
                this.timestamp < other.timestamp -> -1
                else -> 0
            }
        }

        return super.compareTo(other)
    }

    companion object {
        const val DATA_TYPE = "MrFuturesOptionTrendForce<FuturesTickNight>"
    }
}
