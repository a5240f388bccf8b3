/*
 * Reads the notification settings from Firebase Remote Config once, at construction. Numeric
 * strings are turned into a frequency enum and an audience enum, and a comma-separated value is
 * split into button labels. canShow combines the frequency rule with the user's auth type. In the
 * daily and once-per-content modes it also writes a new marker to shared preferences, so a call
 * uses up the chance to show. toString serves as the content fingerprint, so a change in any
 * printed field counts as new content.
 */
package cmoney.com.mroptions.model.remoteconfig

import cmoney.com.mroptions.module.sharedpreferences.NotificationSharedPreferencesManager
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType
import java.util.Date

/**
 * 依照key的泛型型別從雲端設定取值
 */
@Suppress("UNCHECKED_CAST")
private inline fun <T> FirebaseRemoteConfig.getValue(key: RemoteConfigKey<T>): T {
    val keyName = key.keyName
    // The key's class must extend RemoteConfigKey with a concrete type argument, as the key
    // classes here do; that argument picks the getter.
    val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    return when (type) {
        // Type arguments are boxed, so the Java object types are compared, for example
        // java.lang.Long.
        Long::class.javaObjectType -> getLong(keyName) as T
        String::class.java -> getString(keyName) as T
        Boolean::class.javaObjectType -> getBoolean(keyName) as T
        Double::class.javaObjectType -> getDouble(keyName) as T
        else -> throw IllegalArgumentException("不支援的類型")
    }
}

/**
 * 雲端控制
 */
class RemoteConfigNotification(firebaseRemoteConfig: FirebaseRemoteConfig) {
    /**
     * 出現頻率
     */
    private val watchOnce = enumValues<WatchOnce>()[(firebaseRemoteConfig.getValue(NotificationWatchOnce())
        .toIntOrNull() ?: 0) % WatchOnce.values().size]

    /**
     * 出現族群
     */
    private val identity = enumValues<Identity>()[(firebaseRemoteConfig.getValue(NotificationIdentity())
        .toIntOrNull() ?: 0) % Identity.values().size]

    /**
     * 點戳轉連結
     */
    val url: String = firebaseRemoteConfig.getValue(NotificationUrl())

    /**
     * 圖片連結
     */
    val image: String = firebaseRemoteConfig.getValue(NotificationImage())

    /**
     * 左按鈕文字
     */
    val leftButton: String
    /**
     * 右按鈕文字
     */
    val rightButton: String

    init {
        // For "OK,Later", left is "OK" and right is "Later". Text with no comma leaves right
        // empty, and items after the second are ignored.
        val split = firebaseRemoteConfig.getValue(NotificationButtonName()).split(",")
        leftButton = if (split.indices.contains(0)) split[0] else ""
        rightButton = if (split.indices.contains(1)) split[1] else ""
    }

    /**
     * 出現頻率
     */
    enum class WatchOnce {
        /**
         * 關閉
         */
        CLOSE,

        /**
         * 一天一次
         */
        ONCE_A_DAY,

        /**
         * 每次開啟app
         */
        OPEN_APP,

        /**
         * 內容有異動時出現一次
         */
        ONCE
    }

    /**
     * 出現身分
     */
    enum class Identity {
        /**
         * 全部
         */
        ALL,

        /**
         * 只有Pro
         */
        PRO,

        /**
         * 只有Free
         */
        FREE
    }

    /**
     * 判斷是否可以出現
     */
    fun canShow(
        notificationSharedPreferencesManager: NotificationSharedPreferencesManager,
        userSharedPreferencesManager: UserSharedPreferencesManager
    ) : Boolean {
        // The value was set from the config text modulo the enum size, for example "5" gives 5 % 4
        // = 1, which is ONCE_A_DAY; non-numeric text gives CLOSE.
        val canWatch = when(watchOnce) {
            WatchOnce.CLOSE -> false
            WatchOnce.ONCE_A_DAY -> {
                val oneDay = 86_400_000L //一天
                //當天(UTC)的0點0分
                val nowDate = (System.currentTimeMillis() / oneDay) * oneDay
                val lastShowDate = notificationSharedPreferencesManager.lastShowDate
                val pass = lastShowDate.time < nowDate
                // The marker is stored even when pass is true, so a second call on the same UTC
                // day returns false.
                notificationSharedPreferencesManager.lastShowDate = Date(nowDate)
                pass
            }
            WatchOnce.OPEN_APP -> true
            WatchOnce.ONCE -> {
                val lastNotification = notificationSharedPreferencesManager.lastNotification
                // The first call after any config change passes; the stored fingerprint then
                // blocks later calls.
                val pass = lastNotification != toString()
                notificationSharedPreferencesManager.lastNotification = toString()
                pass
            }
        }

        // Identity came from the config text modulo 3, for example "4" gives 1, which is PRO.
        val canShow = when(identity) {
            Identity.ALL -> true
            Identity.PRO -> {
                val authType = userSharedPreferencesManager.authType
                authType == AuthType.COMPUTER || authType == AuthType.MOBILE
            }
            Identity.FREE -> {
                val authType = userSharedPreferencesManager.authType
                authType == AuthType.FREE || authType == AuthType.UNKNOWN
            }
        }

        // Both rules are evaluated first, so the frequency marker is updated even when the
        // audience rule rejects the user.
        return canWatch && canShow
    }

    override fun toString(): String {
        // Every setting appears here, so any edited field makes ONCE mode show the notification
        // again.
        return "watchOnce = $watchOnce, identity = $identity, leftButton = $leftButton, rightButton = $rightButton, url = $url, image = $image"
    }
}
