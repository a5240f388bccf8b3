package cmoney.com.mroptions.model.additionalinformation.candlestick.index

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Data type: [DATA_TYPE]
 *
 * @property commKey [商品代碼] 例：LB@ETF
 * @property minuteInterval [分鐘間隔]
 * @property openPrice [開盤價]
 * @property highestPrice [當分K最高點]
 * @property lowestPrice [當分K最低點]
 * @property closePrice [當分K收盤點]
 */
data class CandlestickChartIndex(
    val commKey:String,
    val minuteInterval:Int?,
    val openPrice:Double?,
    val highestPrice:Double?,
    val lowestPrice:Double?,
    val closePrice:Double?,
    val timestamp: Long?
) : ChannelEvent.Message.Base() {

    companion object{
        const val DATA_TYPE = "CandlestickChartTick<IndexCommodity,IndexTick>"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is CandlestickChartIndex) {
            // Null timestamps sort first: a null here returns -1, or 0 if the other's is also
            // null; a null other returns 1.
            val first = timestamp ?: return if (other.timestamp == null) 0 else -1
            val second = other.timestamp ?: return 1
            when {
                first > second -> 1
                first < second -> -1
                else -> 0
            }
        } else{
            // Messages of other types fall back to the base ordering.
            super.compareTo(other)
        }
    }
}
