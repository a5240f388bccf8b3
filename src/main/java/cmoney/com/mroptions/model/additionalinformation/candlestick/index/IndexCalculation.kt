package cmoney.com.mroptions.model.additionalinformation.candlestick.index

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 *
 * @property strikePrice 某筆成交價格
 * @property timestamp 某筆成交時間
 */

data class IndexCalculation(
    val commKey: String,
    val strikePrice: Double?,
    val timestamp: Long?,
): ChannelEvent.Message.Base() {
    companion object {
        const val DATA_TYPE = "IndexCalculation"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is IndexCalculation) {
            // A null timestamp on this side returns -1, or 0 when the other is also null. A null
            // only on the other side returns 1.
            val ts1 = timestamp ?: return if (other.timestamp == null) 0 else -1
            val ts2 = other.timestamp ?: return 1
            when {
                ts1 > ts2 -> 1
                ts1 < ts2 -> -1
                else -> 0
            }
        } else {
            super.compareTo(other)
        }
    }
}
