/*
 * Turns one commodity key into the request parameter that each history API expects: WebSocket and
 * Target get the bare key, while Multiple gets the key and minute interval serialized by the Gson
 * that Koin supplies under BACKEND2_GSON.
 */
package cmoney.com.mroptions.model.additionalinformation.candlestick

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * 資訊頻道的每一筆資料所需要的參數
 *
 * @param commKey 商品key
 * @param minuteInterval 時間區間，預設1分鐘
 */
data class CandlestickParamImpl(
    private val commKey: String,
    private val minuteInterval: Int = 1
) : IHistoryParam, KoinComponent {

    /**
     * Any other Api value throws IllegalArgumentException, so callers must pass only these three.
     */
    override fun getParam(api: Api): String = when (api) {
        Api.WebSocket -> commKey
        Api.Target -> commKey
        Api.Multiple -> {
            val gson = get<Gson>(BACKEND2_GSON)
            val value = CandlestickValue(commKey, minuteInterval)
            gson.toJson(value)
        }
        else -> throw IllegalArgumentException("Cannot support $api param.")
    }

    override val target: String get() {
        return commKey
    }
}
