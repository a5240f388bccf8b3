package cmoney.com.mroptions.jobs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.TutorialActivity
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.launch.LaunchActivity
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import stubserver.MobileServiceRoute
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID

/* The steps and readings that the job tests share: to the main screen, the trial used up, billing, and the pages. */

/** Signs in with [account] from [launch] (through the first-run tutorial) and answers the main screen. */
fun AppRule.openMain(account: String = "member@example.com", launch: Intent = Intent(app, LaunchActivity::class.java)): MainActivity {
    val next = signIn(account, launch)
    if (next.component?.className != TutorialActivity::class.java.name) return start(MainActivity::class.java, next)
    val tutorial = start(TutorialActivity::class.java, next)
    lateinit var page: View
    idleUntil { tutorial.supportFragmentManager.findFragmentByTag("tutorial")?.view?.also { page = it } != null }
    page.findViewById<ViewPager>(R.id.viewPager_tutorial).currentItem = 2
    page.findViewById<View>(R.id.imgb_i_know).performClick()
    return startNext(MainActivity::class.java)
}

/**
 * Uses up the member's trial of the day on the server: a start at 10:00 of the server's clock, which then stands
 * at 10:16 (AppRule sets it back at the end). The guid is the one the sign-in stand-in makes from the account.
 */
fun AppRule.useUpTrial(account: String) {
    val at = { h: Int, m: Int -> LocalDateTime.of(2024, 3, 15, h, m).atZone(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli() }
    MobileServiceRoute.clock = { at(10, 0) }
    val guid = UUID.nameUUIDFromBytes(account.lowercase().toByteArray()).toString()
    val body = FormBody.Builder().add("action", "TrialStartTiming").add("Guid", guid).build()
    OkHttpClient().newCall(Request.Builder().url(server.url + "mobile-service/member").post(body).build()).execute().close()
    MobileServiceRoute.clock = { at(10, 16) }
}

/** The billing page is open; Back closes it. */
fun AppRule.backFromBilling(main: FragmentActivity) {
    idleUntil { main.supportFragmentManager.findFragmentByTag(SubscriptionBillingFragment::class.java.simpleName)?.isVisible == true }
    main.onBackPressed()
    idleUntil { main.supportFragmentManager.findFragmentByTag(SubscriptionBillingFragment::class.java.simpleName) == null }
}

/** Runs the main looper for [duration] of real time, letting the feed go on. */
fun AppRule.idleFor(duration: Duration) {
    val end = System.currentTimeMillis() + duration.toMillis()
    idleUntil(duration.toMillis() + 5_000) { System.currentTimeMillis() >= end }
}

/** Waits until [actual] gives [expected], and fails showing what it gives if it doesn't in time. */
fun <T> AppRule.awaitEquals(expected: T, actual: () -> T) {
    runCatching { idleUntil { actual() == expected } }
    assertEquals(expected, actual())
}

fun FragmentManager.all(): List<Fragment> =
    fragments.flatMap { listOf(it) + if (it.isAdded) it.childFragmentManager.all() else emptyList() }

/** The shown view of the one fragment of [T] under [main]. */
inline fun <reified T : Fragment> AppRule.pageOf(main: FragmentActivity): View {
    var view: View? = null
    idleUntil(30_000) { main.supportFragmentManager.all().filterIsInstance<T>().singleOrNull()?.view?.takeIf { it.isShown }?.also { view = it } != null }
    return view!!
}

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

fun View.text(id: Int): String = find<TextView>(id).text.toString()

/** Title, price and change of the page's quote. */
fun quote(page: View): List<String> = page.find<View>(R.id.simple_quote).let { q -> listOf(R.id.tv_title, R.id.tv_price, R.id.tv_updown).map { q.text(it) } }

/** The clearing overlay's texts for the real Taipei clock's clearing period now (day 08:30–08:45, night 14:45–15:00), or null. */
fun clearingHint(): Pair<String, String>? {
    val now = LocalTime.now(ZoneId.of("Asia/Taipei"))
    fun within(h: Int, m: Int) = !now.isBefore(LocalTime.of(h, m)) && now.isBefore(LocalTime.of(h, m).plusMinutes(15))
    return when {
        within(8, 30) -> "日盤清盤中，開盤後更新資料" to "清盤時間 08:30 ~ 08:45"
        within(14, 45) -> "夜盤清盤中，開盤後更新資料" to "清盤時間 14:45 ~ 15:00"
        else -> null
    }
}

/** The stand-in server's file of a realtime data type (see stubs/stubserver/RealtimeRoute.kt). */
fun realtimeFile(data: File, dataType: String) = File(data, "realtime/" + dataType.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".json")

/** Serves [history] and [live] as the rows of [dataType]. */
fun writeRealtime(data: File, dataType: String, history: List<Any> = emptyList(), live: List<Any> = emptyList()) {
    File(data, "realtime").mkdirs()
    realtimeFile(data, dataType).writeText(Gson().toJson(mapOf("history" to history, "live" to live)))
}
