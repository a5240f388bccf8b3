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
            // A null own timestamp returns -1 before the other is read, so it sorts first even
            // when both are null.
            val first = timestamp ?: return -1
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
