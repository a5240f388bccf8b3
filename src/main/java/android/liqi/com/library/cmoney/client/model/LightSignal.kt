package android.liqi.com.library.cmoney.client.model

/**
 * The market light and its message.
 */
class LightSignal {
    var light: String = ""
    var message: String = ""
}
