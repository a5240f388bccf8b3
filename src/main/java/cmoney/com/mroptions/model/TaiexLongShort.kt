package cmoney.com.mroptions.model

/**
 * 大盤多空：最新一日的市場多空情報指標與短期市場多空情報指標
 */
data class TaiexLongShort(
    val longShortIndicator: String,
    val shortTermLongShort: String
)
