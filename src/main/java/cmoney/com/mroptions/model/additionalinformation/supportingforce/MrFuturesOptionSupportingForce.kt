/*
 * A supporting-force reading sent as a channel message. Among its own kind it sorts by timestamp
 * with nulls first, and against other message types it uses the base ordering.
 */
package cmoney.com.mroptions.model.additionalinformation.supportingforce

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class MrFuturesOptionSupportingForce(
    val index: Int?,
    val timestamp: Long?,
    val supportingForce: Double?,
    val supportingStatus: String
) : ChannelEvent.Message.Base() {

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other !is MrFuturesOptionSupportingForce) super.compareTo(other)
        else {
            when {
                // A null timestamp ranks below any non-null one, and two nulls compare equal.
                this.timestamp == null -> if (other.timestamp == null) 0 else -1
                other.timestamp == null -> 1
                this.timestamp <= other.timestamp -> if (this.timestamp < other.timestamp) -1 else 0
                else -> 1
            }
        }
    }

    companion object {
        internal const val DATA_TYPE = "MrFuturesOptionSupportingForce"
    }
}
