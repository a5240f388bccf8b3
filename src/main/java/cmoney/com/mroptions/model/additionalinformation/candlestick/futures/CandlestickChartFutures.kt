package cmoney.com.mroptions.model.additionalinformation.candlestick.futures

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * @param minuteInterval 時間區間
 */
data class CandlestickChartFutures(
    val commKey: String,
    val minuteInterval: Int?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closePrice: Double?,
    val timestamp: Long?
) : ChannelEvent.Message.Base() {

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        // Orders by timestamp, and a null sorts first: a null timestamp here gives -1, and a null
        // in other gives 1. Both null gives 0.
        return when (other) {
            is CandlestickChartFutures -> {
                timestamp?.compareTo(other.timestamp ?: return 1) ?: if (other.timestamp == null) 0 else -1
            }
            else -> super.compareTo(other)
        }
    }

    companion object {
        /** 該封包真正資料型態(K線) */
        const val DATA_TYPE = "CandlestickChartTick<FuturesCommodity,FuturesTick>"
    }
}
