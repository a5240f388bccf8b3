/*
 * Holds one key's total bid and ask volumes with a timestamp, and orders itself against others of
 * its type by that timestamp.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class TransactionTypeStatistic(
  val commKey: String,
  val totalBidVolume: Long?,
  val totalAskVolume: Long?,
  val timestamp: Long?
) : ChannelEvent.Message.Base() {
  override fun compareTo(other: ChannelEvent.Message.Base): Int {
    return if (other is TransactionTypeStatistic) {
      when {
        // Null timestamps sort first and two nulls compare equal; for example 100 against 200
        // gives -1, and 200 against 200 gives 0.
        timestamp == null -> if (other.timestamp == null) 0 else -1
        other.timestamp == null -> 1
        else -> when {
          timestamp <= other.timestamp -> {
            if (timestamp < other.timestamp) {
              -1
            } else {
              0
            }
          }
          else -> 1
        }
      }
    } else {
      // Any other message type falls back to the base ordering.
      super.compareTo(other)
    }
  }

  companion object {
    const val DATA_TYPE = "TransactionTypeStatistic<FuturesTick>"
  }
}
