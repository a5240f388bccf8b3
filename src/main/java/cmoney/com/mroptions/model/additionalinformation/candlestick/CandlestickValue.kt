package cmoney.com.mroptions.model.additionalinformation.candlestick

import com.google.gson.annotations.SerializedName

/**
 * K線頻道的查詢參數
 */
data class CandlestickValue(
    /** 商品key */
    @SerializedName("Commodity")
    val commodity: String,
    /** 時間區間 */
    @SerializedName("MinuteInterval")
    val minuteInterval: Int
)
