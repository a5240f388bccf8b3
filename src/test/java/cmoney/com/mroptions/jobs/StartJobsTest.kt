/*
 * Drives the app's launch, sign-in, tutorial, daily trial, forced sign-out, exit and log-out the
 * way the host would, under Robolectric. Each activity is built through a kept controller, and
 * lifecycle callbacks record its state in live. Activities that finish are closed only when the
 * next one opens or when the test ends. A route added before each test records every
 * mobile-service member action and can fail trial pauses. The shared `now` drives the server's
 * clock, and passTime moves it together with the main looper. aFreshProcess must run before any
 * activity opens, and theProcessEnds must run after the last step.
 */
package cmoney.com.mroptions.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.liqi.com.library.cmoney.client.service.UserService
import android.liqi.com.library.manager.SharedManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.findViewByTag
import cmoney.com.mroptions.module.sharedpreferences.DomainSharedPreferencesManager
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.DealLoginSuccess
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.TutorialActivity
import cmoney.com.mroptions.view.launch.LaunchActivity
import com.google.gson.JsonParser
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.MemberProfileData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.MobileServiceRoute
import stubserver.Route
import stubserver.StubServer
import java.io.File
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Launch and the app-status check, sign-in, the tutorial, a free member's daily trial, the forced
 * sign-out, exit from the root, and log out from the More tab.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * Supplies the application, the server, the data folder and the idleUntil, nextStarted and
     * texts helpers that every step here goes through.
     */
    @get:Rule
    val rule = AppRule()

    /** The stand-in server's clock, on which the trial is counted. */
    private var now = ZonedDateTime.of(2024, 3, 5, 10, 0, 0, 0, ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli()

    /** The mobile-service actions that reached the server; while [failPause], a trial pause gets an error. */
    private val actions = CopyOnWriteArrayList<String>()
    /**
     * The route reads this on each request, so only pauses sent after it is set fail; tests flip
     * it between steps.
     */
    private var failPause = false

    /** The app's activities that are not destroyed yet, each with its state (1 created, 2 started, 3 resumed). */
    private val live = LinkedHashMap<Activity, Int>()
    /**
     * Lets close, toBackground and toForeground drive the lifecycle of any activity found in live;
     * open fills it for every activity it builds.
     */
    private val controllers = HashMap<Activity, ActivityController<*>>()

    /**
     * Runs before each test and before any activity opens, so the route and the callbacks see the
     * whole test.
     */
    @Before
    fun aFreshProcess() {
        // The app's singletons outlive a test in this JVM; a new process starts without them.
        UserService.instance.logout()
        SharedManager.getInstance().clearSharedInstances()
        // Each test starts with the trial flag false, so isPro reflects only this test's sign-in
        // and server answers.
        AuthIdentifyService.instance.relayIsTrialAvailable.accept(false)
        // Server timestamps follow `now`, which only passTime and direct additions move;
        // theProcessEnds puts the wall clock back.
        MobileServiceRoute.clock = { now }
        // Index 0 puts this route ahead of the server's others; returning null lets the next route
        // answer, so only a failed pause changes the real response.
        rule.server.routes.add(0, object : Route {
            override fun handle(request: RecordedRequest, server: StubServer): MockResponse? {
                if (request.requestUrl?.encodedPath != "/mobile-service/member") return null
                // Reads a copy of the body, so the request stays readable for the route that
                // answers it; a body without action= passes on untracked.
                val action = Regex("action=(\\w+)").find(request.body.clone().readUtf8())?.groupValues?.get(1) ?: return null
                actions += action
                // Only pauses get the 500 while failPause is set; starts still succeed, which the
                // pause test relies on.
                return if (failPause && action == "TrialPauseTiming") MockResponse().setResponseCode(500) else null
            }
        })
        // live is updated synchronously from these callbacks, so close and toBackground see each
        // transition at once and call only the steps still needed.
        rule.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { live[activity] = 1 }
            override fun onActivityStarted(activity: Activity) { live[activity] = 2 }
            override fun onActivityResumed(activity: Activity) { live[activity] = 3 }
            override fun onActivityPaused(activity: Activity) { live[activity] = 2 }
            override fun onActivityStopped(activity: Activity) { live[activity] = 1 }
            // Destroyed activities leave the map, so neither open nor theProcessEnds closes one
            // twice.
            override fun onActivityDestroyed(activity: Activity) { live -= activity }
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    @After
    fun theProcessEnds() {
        // Backgrounding first leaves every activity created (1), so close only has to destroy it.
        toBackground()
        // Copies the keys, because each destroy removes an entry from live through the callback.
        live.keys.toList().forEach(::close)
        MobileServiceRoute.clock = { System.currentTimeMillis() }
    }

    @Test
    fun signInGoesThroughTheTutorialOnceThenToTheMainScreen() {
        open(LaunchActivity::class.java, Intent(rule.app, LaunchActivity::class.java))
        val login = open(LoginLibraryMainActivity::class.java)
        val account = login.findViewByTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG)
        account.setText("")
        login.findViewByTag<Button>(LoginLibraryMainActivity.LOGIN_TAG).performClick()
        rule.idleUntil { true }
        // A blank account only sets an error on the field, and nothing is started.
        assertTrue(account.error != null)
        assertNull(shadowOf(rule.app).nextStartedActivity)

        account.setText("member@example.com")
        login.findViewByTag<Button>(LoginLibraryMainActivity.LOGIN_TAG).performClick()
        // open checks that the started intent is TutorialActivity, then closes the finishing
        // sign-in screen.
        val tutorial = open(TutorialActivity::class.java)
        assertTrue(login.isFinishing)

        val page = (tutorial.supportFragmentManager.findFragmentByTag("tutorial") as DialogFragment).requireView()
        val pager = page.requireViewById<ViewPager>(R.id.viewPager_tutorial)
        val iKnow = page.requireViewById<ImageButton>(R.id.imgb_i_know)
        // The button is shown only on the last of the 3 pages, index 2.
        assertEquals(3, pager.adapter!!.count)
        assertFalse(iKnow.isShown)
        pager.currentItem = 1
        assertFalse(iKnow.isShown)
        pager.currentItem = 2
        assertTrue(iKnow.isShown)
        iKnow.performClick()
        val main = open(MainActivity::class.java)
        assertTrue(tutorial.isFinishing)

        assertTrue(rule.texts(main.window.decorView).containsAll(listOf("聽診器", "診斷", "聊天室", "影音", "更多")))
        // The More tab lists the account, its permission and its expiry.
        clickTab(main, "更多")
        assertTrue(rule.texts(main.window.decorView).containsAll(listOf("帳號：member@example.com", "權限：免費體驗", "到期日：1970-01-01")))

        // The next sign-in of the same member, on the account that the sign-in screen offers, skips the tutorial.
        assertEquals(MainActivity::class.java.name, signIn(account = null).component!!.className)
    }

    /**
     * Each status rewrites the remote config before a fresh launch, which either goes straight to
     * sign-in or shows a dialog whose button decides between sign-in, the store and finishing.
     */
    @Test
    fun theAppStatusDecidesWhetherTheLaunchGoesOnToSignIn() {
        launchWith("IsUnderReview")
        assertEquals(LoginLibraryMainActivity::class.java.name, rule.nextStarted().component!!.className)

        // A given announcement replaces the default message, and the negative button goes on to
        // sign-in.
        var dialog = launchWith("SuggestUpdate", "新版已上線")!!
        assertEquals(listOf("公告", "新版已上線", "前往商店", "繼續使用"), dialog.texts())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(LoginLibraryMainActivity::class.java.name, rule.nextStarted().component!!.className)

        dialog = launchWith("SuggestUpdate")!!
        assertEquals(listOf("公告", "已有新版本，請前往商店更新", "前往商店", "繼續使用"), dialog.texts())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertOpensTheStorePageAndFinishes()

        // NeedUpdate offers only the store button, so there is no way to go on.
        dialog = launchWith("NeedUpdate")!!
        assertEquals(listOf("公告", "已有新版本，請前往商店更新", "前往商店"), dialog.texts())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertOpensTheStorePageAndFinishes()

        dialog = launchWith("IsInMaintain", "系統維護至 12:00")!!
        val wsUrl = rule.server.url.replaceFirst("http", "ws") + "realtime"
        assertEquals(wsUrl, getKoin().get<DomainSharedPreferencesManager>().realtimeWebSocketUrl)
        assertEquals(listOf("公告", "系統維護至 12:00", "確定"), dialog.texts())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.idleUntil { true }
        // Maintenance ends the launch without starting sign-in.
        assertTrue(launch.isFinishing)
        assertNull(shadowOf(rule.app).nextStartedActivity)
    }

    @Test
    fun aFreeMembersTrialRunsOutAndLeadsToBilling() {
        val main = toMain()
        // Exactly one start has reached the server by the time the main screen is up.
        assertEquals(listOf("TrialStartTiming"), actions)
        assertTrue(AuthIdentifyService.instance.isPro)
        val welcome = shownDialog()
        assertTrue(welcome.texts().contains("我知道了"))
        // Index 1 is the message, because texts() puts the title first.
        assertTrue(welcome.texts()[1].contains("每日15分鐘"))

        // 900 seconds on both clocks uses the whole day's trial.
        passTime(Duration.ofSeconds(900))
        assertFalse(AuthIdentifyService.instance.isPro)
        val timeUp = shownDialog()
        assertEquals(listOf("本日免費體驗時間已到\n升級購買後即可使用完整專業版功能", "前往升級", "確定"), timeUp.texts())
        timeUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.idleUntil { rule.texts(main.window.decorView).contains("立即升級") }
    }

    @Test
    fun theTrialPausesInTheBackgroundAndTheServerCountsIt() {
        val main = toMain()
        val welcome = shownDialog()
        // 60 seconds are counted before the user leaves.
        passTime(Duration.ofSeconds(60))

        // Paused in the background: the 10 minutes away aren't counted; back again, the server gives 14 minutes.
        toBackground()
        rule.idleUntil { actions.last() == "TrialPauseTiming" }
        // 600_000 ms is the ten minutes away, moved on the server's clock only.
        now += 600_000
        toForeground(main)
        rule.idleUntil { actions.last() == "TrialStartTiming" }
        assertTrue(AuthIdentifyService.instance.isPro)
        // The welcome dialog is still the newest one, so returning does not show it again.
        assertSame(welcome, latestDialog()) // once a day
        // 60 + 839 = 899 seconds counted, one short of 900, so the member is still pro.
        passTime(Duration.ofSeconds(839))
        assertTrue(AuthIdentifyService.instance.isPro)

        // A pause that fails is tried 3 times; the count goes on on the server, and the day's time is used up.
        failPause = true
        toBackground()
        // The one pause from before plus 3 failing tries make 4; waiting on that count lets every
        // retry finish before time moves.
        rule.idleUntil { actions.count { it == "TrialPauseTiming" } == 4 }
        // With no pause on the server, these 900 seconds count and use up the one second left.
        now += 900_000
        toForeground(main)
        // The server counts the start when it gets it; the app takes the answer a moment later.
        rule.idleUntil { actions.last() == "TrialStartTiming" && !AuthIdentifyService.instance.isPro }
        // Coming back sent no further pause.
        assertEquals(4, actions.count { it == "TrialPauseTiming" })
        assertFalse(AuthIdentifyService.instance.isPro)
        assertEquals("本日免費體驗時間已到\n升級購買後即可使用完整專業版功能", shownDialog().texts()[0])
    }

    @Test
    fun theSameMemberSigningInElsewhereSignsThisAppOut() {
        val main = toMain()
        val guid = UserService.instance.guid!!
        // Stands for the same member signing in on another device; the app learns of it only after
        // time passes on the looper.
        post("identity/login", "{\"memberGuid\":\"$guid\"}")

        rule.idleUntil {
            // Each check moves the main looper 5 seconds, so any timer the app waits on can run
            // before the dialog text is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            latestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "您的帳號已在其他裝置登入，請重新登入"
        }
        val dialog = shownDialog()
        assertEquals(listOf("您的帳號已在其他裝置登入，請重新登入", "登出"), dialog.texts())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val login = open(LoginLibraryMainActivity::class.java)
        assertTrue(main.isFinishing)
        // Signing out clears the member, while the sign-in screen still offers the same account.
        assertNull(UserService.instance.guid)
        assertEquals("member@example.com", login.findViewByTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG).text.toString())

        // Without a signed-in member, the main screen goes back to the launch.
        val again = open(MainActivity::class.java, Intent(rule.app, MainActivity::class.java))
        // MainActivity without a signed-in member starts LaunchActivity and finishes itself.
        assertEquals(LaunchActivity::class.java.name, rule.nextStarted().component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun backAtTheRootLeavesTheAppOnceTheTrialIsPaused() {
        var main = toMain()
        failPause = true
        // While pauses fail, confirming the exit only shows a toast and the activity stays open.
        main.onBackPressed()
        var confirm = shownDialog()
        assertEquals(listOf("提示", "確定要離開程式嗎？", "確定", "取消"), confirm.texts())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("暫停免費體驗計時失敗，請稍後再試", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        failPause = false
        main.onBackPressed()
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.idleUntil { main.isFinishing }
        // Exit waits for a pause that succeeds, so the last action recorded is that pause.
        assertEquals("TrialPauseTiming", actions.last())

        // A paid member leaves at once, without a trial.
        actions.clear()
        // A paid member gets no trial start, and backing out sends no pause.
        main = toMain(paid = true)
        assertFalse(actions.contains("TrialStartTiming"))
        main.onBackPressed()
        confirm = shownDialog()
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.idleUntil { true }
        assertTrue(main.isFinishing)
        assertFalse(actions.contains("TrialPauseTiming"))
    }

    @Test
    fun logOutFromTheMoreTabPausesTheTrialFirst() {
        val main = toMain()
        val setting = getKoin().get<Setting>(BACKEND2_SETTING)
        clickTab(main, "更多")
        val logOut = main.requireViewById<TextView>(R.id.btn_log_out)

        failPause = true
        logOut.performClick()
        rule.idleUntil { actions.last() == "TrialPauseTiming" }
        // The failed pause is told in a toast.
        rule.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The identity token reads empty after the log-out that stopped at the failed pause.
        assertEquals("", setting.identityToken.token)
        assertFalse(main.isFinishing)
        assertNull(shadowOf(rule.app).nextStartedActivity)

        failPause = false
        logOut.performClick()
        val login = open(LoginLibraryMainActivity::class.java)
        assertTrue(main.isFinishing)
        assertNull(UserService.instance.guid)
        assertEquals("member@example.com", login.findViewByTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG).text.toString())
    }

    /**
     * Set by launchWith, so assertOpensTheStorePageAndFinishes and the maintenance check look at
     * the newest launch.
     */
    private lateinit var launch: LaunchActivity

    /**
     * Launches the app while the remote config gives [status] with [announcement] to this build (older than the latest
     * one); answers the dialog that the launch shows, if any.
     */
    private fun launchWith(status: String, announcement: String = ""): AlertDialog? {
        // Only three keys are overwritten; the rest of the config stays as it was.
        val config = File(rule.data, "remote-config.json")
        val values = JsonParser.parseString(config.readText()).asJsonObject.apply {
            addProperty("appStatus", status)
            addProperty("announcement", announcement)
            addProperty("latestVersionCode", 62)
        }
        config.writeText(values.toString())
        // Remembering the previous dialog lets the wait tell a new dialog from one left from an
        // earlier launch in this test.
        val before = latestDialog()
        launch = open(LaunchActivity::class.java, Intent(rule.app, LaunchActivity::class.java))
        // Stops on either outcome: the launch finishing, or a different dialog showing.
        rule.idleUntil { launch.isFinishing || latestDialog() !== before }
        // Null when no new dialog appeared, as with IsUnderReview, which goes straight to sign-in.
        return latestDialog()?.takeIf { it !== before }
    }

    private fun assertOpensTheStorePageAndFinishes() {
        val store = rule.nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.privovio.mroptions", store.dataString)
        assertTrue(launch.isFinishing)
    }

    /**
     * Starts [intent]'s activity as the host would, keeping its controller for the host's later steps; then the host
     * ends the activities that have finished.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = rule.nextStarted()): T {
        // By default the intent is the next one the app started, so this checks that the app asked
        // for this activity.
        assertEquals(type.name, intent.component?.className)
        val activity = Robolectric.buildActivity(type, intent).also { controllers[it.get()] = it }.setup().get()
        // Other finishing activities are closed only once the new one is set up, as the host would
        // do.
        live.keys.filter { it.isFinishing && it !== activity }.forEach(::close)
        return activity
    }

    private fun close(activity: Activity) {
        val controller = controllers.getValue(activity)
        // Steps down from the recorded state: resumed (3) is paused, which makes live 2, so it is
        // then stopped, then destroyed.
        if (live[activity] == 3) controller.pause()
        if (live[activity] == 2) controller.stop()
        controller.destroy()
    }

    /** From LaunchActivity through the sign-in screen: [account] typed, or the one it offers when null. */
    private fun signIn(account: String? = "member@example.com"): Intent {
        open(LaunchActivity::class.java, Intent(rule.app, LaunchActivity::class.java))
        val login = open(LoginLibraryMainActivity::class.java)
        // With null, the field keeps the account that the sign-in screen already offers.
        account?.let { login.findViewByTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG).setText(it) }
        login.findViewByTag<Button>(LoginLibraryMainActivity.LOGIN_TAG).performClick()
        return rule.nextStarted()
    }

    /**
     * Signs in and passes the tutorial, if shown; answers the main screen. A [paid] member is signed in as the sign-in
     * library would sign in one who has paid by phone (its stand-in signs in only unpaid members).
     */
    private fun toMain(paid: Boolean = false): MainActivity {
        // The paid branch skips the form and calls the success handler directly, with an expiry
        // one day (86_400_000 ms) after now.
        val next = if (!paid) signIn() else {
            open(LaunchActivity::class.java, Intent(rule.app, LaunchActivity::class.java))
            val login = open(LoginLibraryMainActivity::class.java)
            val profile = MemberProfileData(1L, "paid", "", "paid@example.com", "", 0L, "", null, false, false)
            val info = LoginResultInfo("paid-member", "paid@example.com", LoginType.EMAIL, AuthType.MOBILE, Date(now + 86_400_000L), profile)
            DealLoginSuccess().dealLoginSuccess(login, info)
            rule.nextStarted()
        }
        // Only a first sign-in leads to the tutorial; jumping to page 2 shows the button that ends
        // it.
        if (next.component?.className == TutorialActivity::class.java.name) {
            val page = (open(TutorialActivity::class.java, next).supportFragmentManager.findFragmentByTag("tutorial") as DialogFragment).requireView()
            page.requireViewById<ViewPager>(R.id.viewPager_tutorial).currentItem = 2
            page.requireViewById<ImageButton>(R.id.imgb_i_know).performClick()
            return open(MainActivity::class.java)
        }
        // Idles once, so the main screen's start-up requests and dialogs settle before the test
        // acts.
        return open(MainActivity::class.java, next).also { rule.idleUntil { true } }
    }

    /** Lets [duration] pass on the device and on the server. */
    private fun passTime(duration: Duration) {
        // Moves the server clock first, so requests sent by tasks run during the idle see the
        // later time.
        now += duration.toMillis()
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        rule.idleUntil { true }
    }

    /** The user leaves the app (Home): every activity is paused and stopped, and lifecycle-process's delay passes. */
    private fun toBackground() {
        // The states are read again after the pauses, so a just-paused activity (now 2) is stopped
        // as well.
        live.filterValues { it == 3 }.keys.forEach { controllers.getValue(it).pause() }
        live.filterValues { it == 2 }.keys.forEach { controllers.getValue(it).stop() }
        // Idling one second lets the delayed background step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The user comes back to [activity]. */
    private fun toForeground(activity: Activity) {
        // restart() brings the stopped activity through start, and resume() brings it back to the
        // foreground.
        controllers.getValue(activity).restart().resume()
        rule.idleUntil { true }
    }

    /** The newest message dialog on the screen (the stethoscope's loading lock aside), waiting for one. */
    private fun shownDialog(): AlertDialog {
        rule.idleUntil { latestDialog()?.isShowing == true }
        return latestDialog()!!
    }

    /**
     * Only AlertDialogs count, and the last of them in the shown list is taken as the newest.
     */
    private fun latestDialog(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()

    /** The texts of a shown dialog that show: title, message, then its buttons. */
    private fun AlertDialog.texts(): List<String> {
        assertTrue(isShowing)
        // Null or hidden views drop out, so a dialog without a negative button lists just its
        // title, message and positive button.
        return (listOf(findViewById<TextView>(androidx.appcompat.R.id.alertTitle), findViewById<TextView>(android.R.id.message)) +
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { getButton(it) })
            .filter { it != null && it.isShown }.map { it!!.text.toString() }
    }

    /** Taps the bottom tab titled [title]. */
    private fun clickTab(main: Activity, title: String) {
        // The tab is taken to be the grandparent of the first view carrying the title.
        val found = ArrayList<View>().also { main.window.decorView.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }
        (found.first().parent.parent as View).performClick()
        rule.idleUntil { true }
    }

    /** Another device's request to the stand-in server. */
    private fun post(path: String, json: String) {
        // Sent on its own OkHttpClient, so it does not go through the app's client.
        val request = Request.Builder().url(rule.server.url + path).post(json.toRequestBody("application/json".toMediaType())).build()
        // The call blocks the test thread, and `use` closes the response.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }
}
