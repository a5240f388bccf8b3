/*
 * Reads fields from a notification's commonParameter JSON text, and returns null when the JSON is
 * malformed or the key is missing.
 */
package cmoney.com.mroptions.extension

import com.privovio.notify_library.variable.CommonNotification

import org.json.JSONException
import org.json.JSONObject

/**
 * [CommonNotification] 透過 [CommonNotification.commonParameter] 來取得 webUrl
 */
fun CommonNotification.getWebUrl(): String? {
    return try {
        val jsonObject = JSONObject(commonParameter)
        jsonObject.getString("webUrl")
    } catch (ex: JSONException) {
        null
    }
}

/**
 * [CommonNotification] 透過 [CommonNotification.commonParameter] 來取得 mediaId
 */
fun CommonNotification.getMediaId(): Long? {
    return try {
        val jsonObject = JSONObject(commonParameter)
        // mediaId is read as a string and then parsed, so a non-numeric value such as "abc" also
        // yields null.
        jsonObject.getString("mediaId").toLongOrNull()
    } catch (ex: JSONException) {
        null
    }
}
