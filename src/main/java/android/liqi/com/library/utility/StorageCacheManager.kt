package android.liqi.com.library.utility

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * A small key-value store per member, kept in SharedPreferences: configureCache picks the member,
 * and the values read and written afterwards are that member's. Objects are stored as JSON.
 * Until a member is configured nothing is stored and every read finds nothing.
 */
object StorageCacheManager {

    private const val PREFERENCES_PREFIX = "StorageCache_"

    private val gson = Gson()

    private var preferences: SharedPreferences? = null

    fun configureCache(context: Context, memberGuid: String) {
        preferences = context.getSharedPreferences(PREFERENCES_PREFIX + memberGuid, Context.MODE_PRIVATE)
    }

    fun exists(key: String): Boolean = preferences?.contains(key) ?: false

    fun putString(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getString(key: String): String? = preferences?.getString(key, null)

    fun putBoolean(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getBoolean(key: String): Boolean? =
        preferences?.takeIf { it.contains(key) }?.getBoolean(key, false)

    fun putObject(key: String, obj: Any) {
        putString(key, gson.toJson(obj))
    }

    /** The object stored under key, read as type; null when there is none or it isn't of that type. */
    fun getObject(key: String, type: Type): Any? =
        getString(key)?.let {
            try {
                gson.fromJson<Any>(it, type)
            } catch (e: RuntimeException) {
                null
            }
        }
}
