/*
 * Holds one day's market sentiment indexes and index OHLC prices, volume and change, and orders
 * records by date.
 */
package cmoney.com.mroptions.model.additionalinformation.marketlongshort

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 市場多空情緒資料
 */
data class MrFuturesOptionMarket(
    /**
     * 日期
     */
    val date: Int?,

    /**
     * 短期市場多空情報指標
     */
    val shortTermBbi: Int?,

    /**
     * 市場多空情報指標
     */
    val bullBearIndex: Int?,

    /**
     * 開盤指數
     */
    val openPrice: Double?,

    /**
     * 最高指數
     */
    val highestPrice: Double?,

    /**
     * 最低指數
     */
    val lowestPrice: Double?,

    /**
     * 收盤指數
     */
    val closePrice: Double?,

    /**
     * 成交量
     */
    val volume: Double?,

    /**
     * 漲跌點數
     */
    val change: Double?
) : ChannelEvent.Message.Base() {

    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return if (other is MrFuturesOptionMarket) {
            // A null date sorts before any non-null date, and two null dates compare equal. For
            // example, null vs 20200101 gives -1, 20200101 vs null gives 1, and 20200102 vs
            // 20200101 gives 1.
            when {
                (date ?: return if (other.date == null) 0 else -1) > (other.date ?: return 1) -> {
                    1
                }
                (date) < (other.date) -> {
                    -1
                }
                else -> {
                    0
                }
            }
        } else {
            // Other message types fall back to the base class ordering.
            super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "MrFuturesOptionMarket"
    }
}
