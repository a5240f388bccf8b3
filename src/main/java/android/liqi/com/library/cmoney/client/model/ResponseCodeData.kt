package android.liqi.com.library.cmoney.client.model

/**
 * A service answer that carries only its result code and message.
 */
data class ResponseCodeData(val responseCode: Int, val responseMsg: String?)
