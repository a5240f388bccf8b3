/*
 * A night-session commodity record that pairs a commKey with an optional settlement price.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class FuturesCommodityNight(
    val commKey: String,
    val settlementPrice: Double?
) : ChannelEvent.Message.Base() {

    /**
     * Always returns 1 against another FuturesCommodityNight, including an equal one, so two such
     * records never compare as 0.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int =
        when (other)  {
            is FuturesCommodityNight -> 1
            else -> super.compareTo(other)
        }

    companion object {
        const val DATA_TYPE = "FuturesCommodityNight"
    }
}
