/*
 * Persists when something was last shown, as epoch milliseconds, and a last-notification string.
 */
package cmoney.com.mroptions.module.sharedpreferences

import android.content.SharedPreferences

import java.util.Date

class NotificationSharedPreferencesManager(sharedPreferences: SharedPreferences) : SharedPreferencesManager(sharedPreferences) {

    companion object {

        private const val LAST_SHOW_DATE_KEY = "lastShowDate"

        private const val LAST_NOTIFICATION = "lastNotification"

    }

    /**
     * With nothing stored this reads as Date(0), the epoch start.
     */
    var lastShowDate: Date
        get() = Date(getValue(LAST_SHOW_DATE_KEY, 0L))
        set(value) = setValue(LAST_SHOW_DATE_KEY, value.time)

    /**
     * Reads as an empty string until a value is set.
     */
    var lastNotification: String
        get() = getValue(LAST_NOTIFICATION, "")
        set(value) = setValue(LAST_NOTIFICATION, value)

}
