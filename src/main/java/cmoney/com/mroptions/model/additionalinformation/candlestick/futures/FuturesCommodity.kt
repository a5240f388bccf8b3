/*
 * Carries a commodity key and nullable settlement price as a channel message, whose ordering
 * against another FuturesCommodity is fixed rather than computed from its fields.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick.futures

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 期貨指數的結構
 */
data class FuturesCommodity(
    val commKey: String,
    val settlementPrice: Double? // 結算價
) : ChannelEvent.Message.Base() {
    companion object {
        const val DATA_TYPE = "FuturesCommodity"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is FuturesCommodity) {
            // Any FuturesCommodity compares as smaller than this one, even one with equal fields.
            1
        } else {
            super.compareTo(other)
        }
    }
}
