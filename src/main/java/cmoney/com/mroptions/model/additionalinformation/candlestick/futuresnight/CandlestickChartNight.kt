package cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 期貨夜盤指數K線資料結構
 */
data class CandlestickChartNight(
    val commKey: String,
    val minuteInterval: Int?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closePrice: Double?,
    val timestamp: Long?
) : ChannelEvent.Message.Base() {

    companion object {
        const val DATA_TYPE = "CandlestickChartTick<FuturesCommodityNight,FuturesTickNight>"
    }

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Orders by timestamp. A null timestamp here sorts first, and a null on the other sorts
        // last. When both are null, this returns 0.
        return if (other is CandlestickChartNight) {
            (timestamp ?: return if (other.timestamp == null) 0 else -1).compareTo(other.timestamp ?: return 1)
        } else {
            super.compareTo(other)
        }
    }
}
