/*
 * Persists the realtime WebSocket URL and falls back to a built-in default address when none is
 * stored.
 */
package cmoney.com.mroptions.module.sharedpreferences

import android.content.SharedPreferences

class DomainSharedPreferencesManager(sharedPreferences: SharedPreferences) : SharedPreferencesManager(sharedPreferences) {

    companion object {

        private const val REALTIME_WEB_SOCKET_URL_KEY = "realtimeWebSocketUrl"

    }

    /**
     * Each write goes through setValue, which applies the change asynchronously.
     */
    var realtimeWebSocketUrl: String
        get() = getValue(REALTIME_WEB_SOCKET_URL_KEY, "wss://www.quotes.example:8091")
        set(websocketUrl) = setValue(REALTIME_WEB_SOCKET_URL_KEY, websocketUrl)

}
