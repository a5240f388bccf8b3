/*
 * Base class mapping typed property reads and writes onto one SharedPreferences instance, so
 * subclasses only declare keys and defaults.
 */
package cmoney.com.mroptions.module.sharedpreferences

import android.content.SharedPreferences

abstract class SharedPreferencesManager(private val sharedPreferences: SharedPreferences) {

    protected fun <T> setValue(key: String, value: T) {

        // Only String, Int and Long are written, each with its own apply; any other type, Boolean
        // included, is ignored without error.
        when (value) {

            is String -> sharedPreferences.edit().putString(key, value).apply()

            is Int -> sharedPreferences.edit().putInt(key, value).apply()

            is Long -> sharedPreferences.edit().putLong(key, value).apply()

        }

    }

    /**
     * getString can return null, so the elvis operator falls back to the default.
     */
    protected fun getValue(key: String, defValue: String): String = sharedPreferences.getString(key, defValue) ?: defValue

    protected fun getValue(key: String, defValue: Int): Int = sharedPreferences.getInt(key, defValue)

    protected fun getValue(key: String, defValue: Long): Long = sharedPreferences.getLong(key, defValue)

}
