/*
 * Sends analytics events to both Flurry and Firebase Analytics, optionally with string parameters,
 * and can time an event by name. init must run first, because it starts Flurry and stores the
 * context that Firebase calls depend on. stopRecordTime pairs with startRecordTime through a
 * shared map keyed by event name and logs the elapsed seconds as an event parameter.
 */
package cmoney.com.mroptions.module

import android.content.Context
import android.os.Bundle
import android.util.Log

import cmoney.com.mroptions.R

import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.google.firebase.analytics.FirebaseAnalytics

import java.lang.ref.WeakReference

object EventHelper {

    const val ACCESS_KEY = "access"

    const val WHICH_KEY = "which"

    const val DURATION_KEY = "duration"

    /**
     * Holds the application context weakly; it is null before init, and while it is null or
     * cleared the Firebase half of each log call is skipped.
     */
    private var contextWeak: WeakReference<Context>? = null

    fun init(context: Context) {

        // Keeping applicationContext rather than the caller's context means no Activity is held by
        // this object.
        contextWeak = WeakReference(context.applicationContext)

        FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true) // 捕捉未處理的例外並回報給Flurry
                .withIncludeBackgroundSessionsInMetrics(true) // 如果true，則將背景的會話包括在使用者計數統計中
                .withLogLevel(Log.VERBOSE)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(context, context.getString(R.string.flurry_api_key))

    }

    /**
     * 發送事件
     */
    fun logEvent(eventName: String) {

        FlurryAgent.logEvent(eventName)

        getFirebaseAnalyticsInstance()?.logEvent(eventName, null)

    }

    /**
     * 發送事件和獨立參數
     */
    fun logEvent(eventName: String, paramsMap: Map<String, String>) {

        FlurryAgent.logEvent(eventName, paramsMap)

        getFirebaseAnalyticsInstance()?.logEvent(eventName, paramsMap.toBundle())

    }

    /**
     * 將 Map<String, String> 轉為 Bundle
     */
    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()

        for (entry in this) {
            val key = entry.key
            val value = entry.value

            bundle.putString(key, value)
        }

        return bundle
    }

    /**
     * Returns null before init or once the context is gone, so callers use ?. and the Firebase
     * event is dropped while Flurry still gets it.
     */
    private fun getFirebaseAnalyticsInstance(): FirebaseAnalytics? {

        return contextWeak?.get()?.run {
            FirebaseAnalytics.getInstance(this)
        }

    }

    /**
     * Start times in epoch milliseconds; a second start for the same name overwrites the first,
     * and entries are never removed, so repeated stops all measure from the same start.
     */
    private val eventNameToStartTime = mutableMapOf<String, Long>()

    /**
     * 紀錄開始事件
     */
    fun startRecordTime(eventName: String) {

        eventNameToStartTime[eventName] = System.currentTimeMillis()

    }

    /**
     * 結束事件並自動計算尺錄時間
     * @param eventName 事件名稱
     * @param paramMap 事件獨立參數
     */
    fun stopRecordTime(eventName: String, paramMap: Map<String, String> = mapOf()) {

        val params = mutableMapOf<String, String>()

        // If no start was recorded for this name, nothing is logged.
        eventNameToStartTime[eventName]?.let {

            // Integer division truncates to whole seconds, so 2,999 ms is logged as "2".
            val duration = (System.currentTimeMillis() - it) / 1000

            params[DURATION_KEY] = "$duration"
            // Added after the duration, so a caller entry keyed "duration" replaces the computed
            // value.
            params.putAll(paramMap)

            logEvent(eventName, params)

        }

    }

}
