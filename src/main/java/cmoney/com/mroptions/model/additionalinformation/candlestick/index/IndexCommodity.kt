/*
 * Carries a commodity key and a settlement price that may be null as a channel message.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.index

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class IndexCommodity(
   val commKey: String,
   val settlementPrice: Double?
) : ChannelEvent.Message.Base() {

   /**
    * Any other IndexCommodity compares as greater, and every other message type uses the base
    * ordering.
    */
   override fun compareTo(other: ChannelEvent.Message.Base): Int {
      return when (other) {
         is IndexCommodity -> 1
         else -> super.compareTo(other)
      }
   }

   companion object {
      const val DATA_TYPE = "IndexCommodity"
   }
}
