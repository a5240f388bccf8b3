package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 盤後試算資訊的即時推播資訊
 *
 * @property commKey [商品代碼] 例：TX@TFE202303
 * @property strikePrice [成交價]
 */
data class FuturesNightCalculation(
    val commKey:String,
    val strikePrice:Double?,
    /**
     * 時間戳記
     */
    val timestamp: Long?,
) : ChannelEvent.Message.Base() {

    companion object{
        const val DATA_TYPE = "FuturesNightCalculation"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is FuturesNightCalculation) {
            // A null timestamp sorts first; two null timestamps compare as equal.
            val first = timestamp ?: return if (other.timestamp == null) 0 else -1
            val second = other.timestamp ?: return 1
            when {
                first > second -> 1
                first < second -> -1
                else -> 0
            }
        } else{
            // Other message types use the base ordering.
            super.compareTo(other)
        }
    }
}
