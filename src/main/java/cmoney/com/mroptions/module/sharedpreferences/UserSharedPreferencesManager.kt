/*
 * Persists the login auth type as its integer value and an expiry date as epoch milliseconds.
 */
package cmoney.com.mroptions.module.sharedpreferences

import android.content.SharedPreferences

import cmoney.com.mroptions.extension.fromInt

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType

import java.util.Date

class UserSharedPreferencesManager(sharedPreferences: SharedPreferences) : SharedPreferencesManager(sharedPreferences) {

    companion object {

        private const val AUTH_TYPE_KEY = "authType"

        private const val EXPIRE_DATE_KEY = "expireDate"

    }

    /**
     * With nothing stored, -1 is read and passed to fromInt as is.
     */
    var authType: AuthType
        get() = AuthType.fromInt(getValue(AUTH_TYPE_KEY, -1))
        set(type) = setValue(AUTH_TYPE_KEY, type.value)

    /**
     * With nothing stored this reads as Date(0), the epoch start.
     */
    var expireDate: Date
        get() = Date(getValue(EXPIRE_DATE_KEY, 0L))
        set(value) = setValue(EXPIRE_DATE_KEY, value.time)

}
