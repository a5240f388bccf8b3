/*
 * Holds one timed value of a named series as a channel message and orders such messages by
 * timestamp. A null timestamp sorts before any real one, and messages of other classes fall back
 * to the base comparison.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class MrFuturesOptionStethoscopeValue(
    val commKey: String,
    val timestamp: Long?,
    val type: String?,
    val value: Double?
) : ChannelEvent.Message.Base() {

    companion object {
        const val DATA_TYPE = "MrFuturesOptionStethoscopeValue"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is MrFuturesOptionStethoscopeValue) {
            return when (val thisTime = timestamp) {
                // Two null timestamps compare as equal, while a null against a real time gives -1.
                null -> if (other.timestamp == null) 0 else -1
                else -> when (val otherTime = other.timestamp) {
                    null -> 1
                    else -> when {
                        thisTime > otherTime -> 1
                        thisTime < otherTime -> -1
                        else -> 0
                    }
                }
            }
        } else {
            super.compareTo(other)
        }
    }
}
