/*
 * Robolectric tests that run the app from sign-in to the More tab and check its account row,
 * alert-condition settings, keep-screen-on box, outbound links, billing page and promo pop-up.
 * Each test signs in through AppRule, passing the first-run tutorial when it comes, then clicks
 * views and polls with rule.idleUntil until the expected state shows, because the app's work and
 * the local server's replies arrive on later turns of the main looper. Server behavior is set in
 * two ways: files written under rule.data before the app reads them (alert-conditions.json,
 * remote-config.json), and routes pushed to the front of rule.server.routes, which either answer
 * or count and pass a request on. Koin hands the tests the app's repositories and preferences,
 * both to read results back and to replace the purchase use case. Shared app instances are cleared
 * after each test so no state leaks into the next.
 */
package cmoney.com.mroptions.jobs

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.liqi.com.library.cmoney.client.model.UserAuthState
import android.liqi.com.library.cmoney.client.service.UserService
import android.liqi.com.library.manager.SharedManager
import android.liqi.com.library.utility.StorageCacheManager
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.model.notification.NotificationRepository
import cmoney.com.mroptions.module.sharedpreferences.NotificationSharedPreferencesManager
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.MainFragment
import cmoney.com.mroptions.view.NotificationDialogFragment
import cmoney.com.mroptions.view.TutorialActivity
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.custom.BottomBar
import cmoney.com.mroptions.view.diagnosis.FuturesOptionDiagnosisFragment
import cmoney.com.mroptions.view.more.MoreMainFragment
import cmoney.com.mroptions.view.notificationsetting.NotificationSettingFragment
import cmoney.com.mroptions.view.notificationsetting.condition.ConditionDialogFragment
import cmoney.com.mroptions.viewModel.SubscriptionBillingViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.purchase.model.data.ConnectionEvent
import com.privovio.purchase.usecase.PurchaseUseCase
import com.privovio.purchase.usecase.StorePurchaseUseCase
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import stubserver.Route
import stubserver.StubServer

/**
 * RobolectricTestRunner runs the Android classes on the JVM, and shadowOf reaches the shadows
 * these tests read and set: dialogs, toasts, the notification manager, the main looper and started
 * activities.
 */
@RunWith(RobolectricTestRunner::class)
class MoreJobsTest {
    /**
     * The annotation must target the getter because JUnit needs a public field or method, and a
     * Kotlin property exposes neither directly; AppRule supplies app, data, server, signIn, start
     * and idleUntil.
     */
    @get:Rule
    val rule = AppRule()

    /**
     * Each test is a new run of the app, which leaves no state to the next: the app's shared instances are cleared
     * as leaving it clears them.
     */
    @After
    fun leaveTheApp() {
        // JUnit rules wrap the @Before and @After methods, so this runs while AppRule is still in
        // place, before the rule's own teardown.
        SharedManager.instance.clearSharedInstances()
    }

    /** The alert conditions the server gives a member at its first ask. */
    private fun serveConditions(json: String) = File(rule.data, "alert-conditions.json").writeText(json)

    /** Signs [account] in from LaunchActivity, through the tutorial the first time, to MainActivity. */
    private fun signInToMain(account: String = "member@example.com", beforeMain: () -> Unit = {}): MainActivity {
        // signIn answers the Intent the launch flow would start next; its component class tells
        // whether the first-run tutorial comes before MainActivity.
        var next = rule.signIn(account)
        if (next.component?.className == TutorialActivity::class.java.name) {
            val tutorial = rule.start(TutorialActivity::class.java, next)
            // The tutorial is a dialog fragment tagged "tutorial" whose view appears after the
            // activity starts; requireView below would throw if it were read earlier.
            rule.idleUntil { tutorial.supportFragmentManager.findFragmentByTag("tutorial")?.view != null }
            val fragment = tutorial.supportFragmentManager.findFragmentByTag("tutorial") as DialogFragment
            // Unlike openMain, this taps the button without paging the ViewPager first. The tap
            // makes the tutorial start the next activity, and nextStarted takes that Intent so
            // MainActivity gets whatever extras the app put on it.
            fragment.requireView().findViewById<View>(R.id.imgb_i_know).performClick()
            next = rule.nextStarted()
        }
        // This runs after sign-in has stored the member's profile but before MainActivity is
        // created, so edits made here (as the nickname test makes) are what the screens read.
        beforeMain()
        return rule.start(MainActivity::class.java, next)
    }

    /** Taps the More tab and answers its page. */
    private fun MainActivity.openMore(): View {
        // Child 4 of the BottomBar is the tab whose page more() then finds.
        tab(4)
        // isVisible turns true only once the fragment is added, not hidden and its view is
        // attached, so requireView below has a view to return.
        rule.idleUntil { more().isVisible }
        return more().requireView()
    }

    private fun MainActivity.tab(position: Int) {
        findViewById<BottomBar>(R.id.bottomBar).getChildAt(position).performClick()
        // A condition already met is used here, as in the other idleUntil { true } calls, to let
        // the work the click queued run before the caller looks.
        rule.idleUntil { true }
    }

    /**
     * single() fails the test when there is no MainFragment, or when more than one exists at
     * either level.
     */
    private fun MainActivity.more(): MoreMainFragment =
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MoreMainFragment>().single()

    /** The page on top of the activity when it is a [T]. */
    private inline fun <reified T : Fragment> FragmentActivity.top(): T? =
        supportFragmentManager.fragments.lastOrNull { it.isVisible } as? T

    /**
     * Robolectric records the resource id a drawable was loaded from, so tests compare icons as
     * R.drawable ids.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    /** Lets the app and the server work for [ms] milliseconds. */
    private fun settle(ms: Long = 500) {
        // The wait is in wall-clock time, so server replies on other threads can land; tests use
        // it before asserting that something did not happen.
        val end = System.currentTimeMillis() + ms
        rule.idleUntil { System.currentTimeMillis() >= end }
    }

    /** Puts a route of the test's own before the server's: [answer] answers the requests whose path is [path]. */
    private fun answer(path: String, answer: (StubServer) -> MockResponse?): Route = object : Route {
        // A null answer lets the next route handle the request. Adding at index 0 puts this route
        // ahead of every route already there, and returning it lets a test remove it later.
        override fun handle(request: RecordedRequest, server: StubServer) =
            if (request.requestUrl?.encodedPath == path) answer(server) else null
    }.also { rule.server.routes.add(0, it) }

    /** Counts the requests to [path], passing them on to the server's routes. */
    private fun count(path: String): () -> Int {
        // AtomicInteger because the server calls the route on its own thread while the test reads
        // the count on the main thread.
        val count = AtomicInteger()
        // The answer counts and then returns null, so the request still reaches the routes behind
        // it.
        answer(path) { count.incrementAndGet(); null }
        return { count.get() }
    }

    /**
     * The cast fails the test when there is no dialog or the latest one is not an androidx
     * AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The platform's message id is the TextView that AlertDialog fills with its message.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    // ---- Account -----------------------------------------------------------------------------------------------

    @Test
    fun accountRowShowsTheMemberAndAFreeMembersPlanOpensBilling() {
        val main = signInToMain("member@example.com")
        val more = main.openMore()
        // The row shows the account exactly as it was entered at sign-in.
        assertEquals("帳號：member@example.com", more.text(R.id.tv_account))
        assertEquals(R.drawable.icon_avatar, more.findViewById<ImageView>(R.id.imgv_avatar).resId())
        assertEquals("權限：免費體驗", more.text(R.id.tv_authority))
        // the sign-in gives an unpaid member no paid time: it ended at the epoch
        assertEquals("到期日：1970-01-01", more.text(R.id.tv_expire_date))
        assertEquals("版本 1.2.3（2021.03.25.10.00）", more.text(R.id.tv_version))
        assertEquals(main.getString(R.string.auth_description), more.text(R.id.tv_auth_description))

        // For a free member the description row opens billing; the wait passes only when billing
        // is the topmost visible fragment.
        more.findViewById<View>(R.id.tv_auth_description).performClick()
        rule.idleUntil { main.top<SubscriptionBillingFragment>() != null }
    }

    @Test
    fun accountIsThePhoneInItsLocalFormOrElseTheNickname() {
        // Worked case: the account "+886 912-345-678" shows as "0912345678", with the country code
        // replaced by a leading 0 and the spaces and dashes dropped.
        assertEquals("帳號：0912345678", signInToMain("+886 912-345-678").openMore().text(R.id.tv_account))

        val withNickname = signInToMain("nick@example.com") {
            // a member whose profile holds neither an email nor a phone
            val preferences = getKoin().get<LoginLibrarySharedPreferenceManager>()
            // copy keeps the other profile fields; blanking email and phone leaves only the
            // nickname for the row to show.
            preferences.memberProfileData = preferences.memberProfileData!!.copy(loginEmail = "", cellphone = "", nickName = "小明")
            // The cache is updated from local data right after the edit, before MainActivity
            // starts and reads it.
            getKoin().get<MemberProfileCache>().update(MemberProfileCache.Update.FromLocal)
        }
        assertEquals("帳號：小明", withNickname.openMore().text(R.id.tv_account))
    }

    // ---- Alert conditions --------------------------------------------------------------------------------------

    private fun monitored(): Map<Int, List<Int>> =
        runBlocking { getKoin().get<NotificationRepository>().getConditionList().getOrThrow() }
            .associate { it.strategyId to it.monitorValues }

    /**
     * Only children currently attached to the RecyclerView are listed, so rows that are not laid
     * out are absent.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /**
     * Each option row becomes its title paired with the button text, which is either the chosen
     * values or the not-set text.
     */
    private fun NotificationSettingFragment.options(): List<Pair<String, String>> =
        requireView().findViewById<RecyclerView>(R.id.option_recyclerView).rows()
            .map { it.text(R.id.title_textView) to it.text(R.id.condition_button) }

    /**
     * Each spot-goods row becomes its title paired with whether its switch is checked.
     */
    private fun NotificationSettingFragment.spotGoods(): List<Pair<String, Boolean>> =
        requireView().findViewById<RecyclerView>(R.id.spot_goods_recyclerView).rows()
            .map { it.text(R.id.title_textView) to it.findViewById<CompoundButton>(R.id.condition_button).isChecked }

    /** Waits for the More tab's condition list: the row is tappable once it has loaded. */
    private fun View.awaitConditions() =
        rule.idleUntil { findViewById<View>(R.id.imgv_notification_setting).hasOnClickListeners() }

    private fun MainActivity.openNotificationSetting(more: View): NotificationSettingFragment {
        more.findViewById<View>(R.id.tv_notification_setting).performClick()
        // The wait is for the view, not just the fragment, because callers read its RecyclerViews
        // right away.
        rule.idleUntil { top<NotificationSettingFragment>()?.view != null }
        return top()!!
    }

    @Test
    fun alertConditionsAreListedEditedSavedAndReturnedToDefault() {
        // Strategy 103 has no strategyName and 202 has no monitorValues; the asserts below expect
        // both rows left out.
        serveConditions("""{
          "option": [
            {"strategyId": 101, "strategyName": "近週能量", "allValues": [40, 50, 60, 70, 80], "defaultValues": [60, 70], "monitorValues": []},
            {"strategyId": 102, "strategyName": "近月能量", "allValues": [40, 50, 60, 70, 80], "defaultValues": [50], "monitorValues": []},
            {"strategyId": 103, "allValues": [30, 50], "defaultValues": [50], "monitorValues": []}],
          "spotGoods": [
            {"strategyId": 201, "strategyName": "現貨支撐力道", "allValues": [40, 50, 60], "defaultValues": [40, 50, 60], "monitorValues": []},
            {"strategyId": 202, "strategyName": "電子力道", "allValues": [40, 50, 60], "defaultValues": [40, 50, 60]}]}""")
        val main = signInToMain()
        val more = main.openMore()
        // The bell only gets a click listener once the condition list has loaded, so this wait
        // must come before any tap on it.
        more.awaitConditions()
        val bell = more.findViewById<ImageView>(R.id.imgv_notification_setting)
        // bell_off because every served condition has an empty monitorValues.
        assertEquals(R.drawable.bell_off, bell.resId())

        // rows with a missing field are not listed
        var page = main.openNotificationSetting(more)
        // 2 options and 1 spot-goods row are what remain after 103 and 202 are dropped.
        rule.idleUntil { page.options().size == 2 && page.spotGoods().size == 1 }
        assertEquals(listOf("近週能量" to "尚未設定條件", "近月能量" to "尚未設定條件"), page.options())
        assertEquals(listOf("現貨支撐力道" to false), page.spotGoods())

        // an option opens a checkbox per value it offers
        page.requireView().findViewById<RecyclerView>(R.id.option_recyclerView).rows()[0]
            .findViewById<View>(R.id.condition_button).performClick()
        rule.idleUntil { main.top<ConditionDialogFragment>()?.view != null }
        val dialog = main.top<ConditionDialogFragment>()!!.requireView()
        val boxes = { dialog.findViewById<RecyclerView>(R.id.condition_recyclerView).rows().map { it.findViewById<CheckBox>(R.id.condition_checkBox) } }
        rule.idleUntil { boxes().size == 5 }
        // The dialog lists allValues from high to low: [40, 50, 60, 70, 80] shows as 80 down to
        // 40.
        assertEquals(listOf("80", "70", "60", "50", "40"), boxes().map { it.text.toString() })
        assertTrue(boxes().none { it.isChecked })
        // Box 0 is 80 and box 2 is 60, which is why the row then reads "80, 60".
        boxes()[0].performClick()
        rule.idleUntil { boxes()[0].isChecked }
        boxes()[2].performClick()
        rule.idleUntil { boxes()[2].isChecked }
        dialog.findViewById<View>(R.id.dismiss_button).performClick()
        rule.idleUntil { page.options()[0] == ("近週能量" to "80, 60") }

        // a spot-goods switch monitors 40, 50 and 60
        page.requireView().findViewById<RecyclerView>(R.id.spot_goods_recyclerView).rows()[0]
            .findViewById<View>(R.id.condition_button).performClick()
        // One tap on the spot-goods switch turns it on; no value dialog opens for it.
        rule.idleUntil { page.spotGoods() == listOf("現貨支撐力道" to true) }

        // Back saves through the server, closes the page and rings the bell
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        rule.idleUntil { main.top<NotificationSettingFragment>() == null }
        assertEquals(R.drawable.bell, bell.resId())
        // monitored() reads back through the repository from the server: 201 monitors all three
        // values it offers, 102 is saved empty, and the dropped 103 and 202 do not appear.
        assertEquals(mapOf(101 to listOf(80, 60), 102 to listOf(), 201 to listOf(40, 50, 60)), monitored())

        // "return to default" gives every condition its defaults, and Back saves them; switching one off first
        page = main.openNotificationSetting(more)
        rule.idleUntil { page.options().size == 2 && page.spotGoods().size == 1 }
        // Reopening shows what was saved, not the served defaults.
        assertEquals(listOf("近週能量" to "80, 60", "近月能量" to "尚未設定條件"), page.options())
        page.requireView().findViewById<View>(R.id.return_to_default_button).performClick()
        // 101's defaults [60, 70] show as "70, 60", high to low, and 102's [50] as "50".
        rule.idleUntil { page.options() == listOf("近週能量" to "70, 60", "近月能量" to "50") }
        assertEquals(listOf("現貨支撐力道" to true), page.spotGoods())
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        rule.idleUntil { main.top<NotificationSettingFragment>() == null }
        // The saved lists keep the defaults' own order, [60, 70], while the page shows the same
        // values high to low.
        assertEquals(mapOf(101 to listOf(60, 70), 102 to listOf(50), 201 to listOf(40, 50, 60)), monitored())
    }

    @Test
    fun alertConditionEditsSurviveTheActivityBeingRecreated() {
        // One option offering 40, 50 and 60, and no spot goods.
        serveConditions("""{
          "option": [{"strategyId": 101, "strategyName": "近週能量", "allValues": [40, 50, 60], "defaultValues": [50], "monitorValues": []}],
          "spotGoods": []}""")
        var main = signInToMain()
        val more = main.openMore()
        more.awaitConditions()
        main.openNotificationSetting(more).requireView().findViewById<RecyclerView>(R.id.option_recyclerView).rows()[0]
            .findViewById<View>(R.id.condition_button).performClick()
        rule.idleUntil { main.top<ConditionDialogFragment>()?.view != null }
        // The lambda looks up the top dialog on every call, so after recreate it reads the new
        // dialog's views rather than those of the destroyed one.
        val boxes = { main.top<ConditionDialogFragment>()!!.requireView().findViewById<RecyclerView>(R.id.condition_recyclerView).rows().map { it.findViewById<CheckBox>(R.id.condition_checkBox) } }
        rule.idleUntil { boxes().size == 3 }
        boxes()[0].performClick()
        rule.idleUntil { boxes()[0].isChecked }

        // recreate answers the new activity; the old reference points at the destroyed one, hence
        // the reassignment.
        main = rule.recreate(main)
        rule.idleUntil { main.top<ConditionDialogFragment>()?.view != null && boxes().size == 3 }
        // Box 0 (60), checked before recreation and never saved, is still checked in the restored
        // dialog.
        assertEquals(listOf(true, false, false), boxes().map { it.isChecked })
        boxes()[2].performClick()
        rule.idleUntil { boxes()[2].isChecked }
        main.top<ConditionDialogFragment>()!!.requireView().findViewById<View>(R.id.dismiss_button).performClick()
        rule.idleUntil { main.top<NotificationSettingFragment>()?.view != null }
        val page = main.top<NotificationSettingFragment>()!!
        // With 60 and 40 checked, the row reads "60, 40", high to low.
        rule.idleUntil { page.options() == listOf("近週能量" to "60, 40") }

        // Back saves through the server, closes the page and rings the bell of the recreated More tab
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        rule.idleUntil { main.top<NotificationSettingFragment>() == null }
        // more() is asked of the new activity because the captured more view belongs to the
        // destroyed one.
        assertEquals(R.drawable.bell, main.more().requireView().findViewById<ImageView>(R.id.imgv_notification_setting).resId())
    }

    @Test
    fun alertConditionsAskForSystemNotificationsAndStayPutOrInertOnFailures() {
        // the server refuses a spot-goods switch for a strategy that doesn't offer 40, 50 and 60
        serveConditions("""{
          "option": [{"strategyId": 101, "strategyName": "近週能量", "allValues": [40, 50, 60], "defaultValues": [50], "monitorValues": [60]}],
          "spotGoods": [{"strategyId": 201, "strategyName": "現貨支撐力道", "allValues": [30, 70], "defaultValues": [30], "monitorValues": []}]}""")
        // The served 201 offers only 30 and 70, so switching it on sends values the server
        // refuses.
        val main = signInToMain()
        val more = main.openMore()
        more.awaitConditions()
        // The bell rings from the start because 101 already monitors 60.
        assertEquals(R.drawable.bell, more.findViewById<ImageView>(R.id.imgv_notification_setting).resId())

        // with the system's notifications off, a dialog leads to the app's notification settings
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // With the system reporting notifications off, tapping the bell asks first instead of
        // opening the page.
        notifications.setNotificationsEnabled(false)
        more.findViewById<View>(R.id.imgv_notification_setting).performClick()
        rule.idleUntil { true }
        assertNull(main.top<NotificationSettingFragment>())
        val ask = latestDialog()
        assertEquals(main.getString(R.string.go_to_setting), ask.message())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val settings = rule.nextStarted()
        // The action and extra key are the platform's Settings values for one app's notification
        // settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(main.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))

        // a failed update leaves the page open and the conditions as they were
        notifications.setNotificationsEnabled(true)
        val page = main.openNotificationSetting(more)
        rule.idleUntil { page.spotGoods().size == 1 }
        page.requireView().findViewById<RecyclerView>(R.id.spot_goods_recyclerView).rows()[0]
            .findViewById<View>(R.id.condition_button).performClick()
        // Counting starts after the switch tap and before Back, so the one request expected is the
        // save that Back sends.
        val updates = count("/notification2/mroption/monitor")
        page.requireView().findViewById<View>(R.id.back_button).performClick()
        rule.idleUntil { updates() == 1 }
        // settle lets the refused reply be handled, so the checks below see the page after the
        // failure rather than before it.
        settle()
        assertEquals(page, main.top<NotificationSettingFragment>())
        // The server still holds what it was served: 101 monitors [60] and 201 nothing.
        assertEquals(mapOf(101 to listOf(60), 201 to listOf()), monitored())

        // a failed load leaves the row inert
        main.onBackPressed()
        rule.idleUntil { main.top<NotificationSettingFragment>() == null }
        // The 500 route goes in first and the counter after it, so the counter sits at index 0,
        // counts each load and then passes it on to the 500.
        answer("/notification2/mroption/spot-goods") { it.json("{}", 500) }
        val loads = count("/notification2/mroption/spot-goods")
        // Leaving for tab 0 and coming back to tab 4 makes the More tab load the conditions again.
        main.tab(0)
        main.tab(4)
        rule.idleUntil { loads() == 1 }
        settle()
        // The repository's own call meets the same 500, which reaches the caller as a Retrofit
        // HttpException inside the Result.
        val refused = runBlocking { getKoin().get<NotificationRepository>().getConditionList() }
        assertTrue(refused.exceptionOrNull() is HttpException)
        // Neither the bell nor the text row opens the page once the load has failed.
        more.findViewById<View>(R.id.imgv_notification_setting).performClick()
        more.findViewById<View>(R.id.tv_notification_setting).performClick()
        rule.idleUntil { true }
        assertNull(main.top<NotificationSettingFragment>())
    }

    // ---- Keep the screen on -------------------------------------------------------------------------------------

    private fun Activity.keepsScreenOn() = window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun keepScreenOnIsSetAndRestored() {
        val main = signInToMain()
        val more = main.openMore()
        // The box starts unchecked and the window flag starts clear.
        val box = more.findViewById<CheckBox>(R.id.cb_screen_on)
        assertFalse(box.isChecked || main.keepsScreenOn())
        box.performClick()
        assertTrue(main.keepsScreenOn())
        // Checking the box both sets the window flag and stores true under this key.
        assertEquals(true, StorageCacheManager.getBoolean("StorageKey:ScreenAlwaysOn"))

        // the next time the app opens, the screen stays on before the tab is shown
        main.finish()
        // A fresh MainActivity after finish stands for the app being opened again; the flag must
        // come back from storage.
        val again = rule.start(MainActivity::class.java, Intent(rule.app, MainActivity::class.java))
        // The wait comes before the More tab is opened, showing the flag is applied when the
        // activity starts, not by the tab.
        rule.idleUntil { again.keepsScreenOn() }
        val boxAgain = again.openMore().findViewById<CheckBox>(R.id.cb_screen_on)
        assertTrue(boxAgain.isChecked)
        boxAgain.performClick()
        assertFalse(again.keepsScreenOn())
        assertEquals(false, StorageCacheManager.getBoolean("StorageKey:ScreenAlwaysOn"))
    }

    // ---- Share, rate, suggest, follow, policies ------------------------------------------------------------------

    @Test
    fun linksOpenTheirIntentsOrTheInAppPage() {
        val main = signInToMain()
        val more = main.openMore()
        // Each read of nextStartedActivity removes one Intent from the queue, so this drains any
        // earlier ones and the next nextStarted answers only this click's Intent.
        rule.idleUntil { shadowOf(rule.app).nextStartedActivity == null }

        more.findViewById<View>(R.id.tv_share_to_friends).performClick()
        val share = rule.nextStarted()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(main.getString(R.string.url_share_link), share.getStringExtra(Intent.EXTRA_TEXT))

        val views = listOf(
            R.id.tv_rate_us to "https://play.google.com/store/apps/details?id=com.privovio.mroptions&hl=zh_TW",
            R.id.tv_fan_club to "http://links.example/facebook",
            R.id.tv_line_link to "https://lin.ee/example",
            R.id.tv_privacy_policy to "https://www.company.example/member/privacy.aspx",
            R.id.tv_service_policy to "https://www.company.example/member/tos.aspx",
            R.id.tv_copyright_policy to "https://www.company.example/member/cr.aspx",
            R.id.imgv_logo to "https://www.company.example/"
        )
        // nextStarted is read right after each click, so each Intent is checked against the view
        // that sent it.
        for ((id, url) in views) {
            more.findViewById<View>(id).performClick()
            val view = rule.nextStarted()
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(url, view.dataString)
        }

        // Suggestions open inside the app: a WebViewFragment whose "url" argument holds the link.
        more.findViewById<View>(R.id.tv_give_us_suggestion).performClick()
        rule.idleUntil { main.top<WebViewFragment>() != null }
        assertEquals("http://links.example/suggest", main.top<WebViewFragment>()!!.requireArguments().getString("url"))
    }

    // ---- Billing ----------------------------------------------------------------------------------------------------

    private fun MainActivity.openBilling(more: View): SubscriptionBillingFragment {
        more.findViewById<View>(R.id.tv_auth_description).performClick()
        rule.idleUntil { top<SubscriptionBillingFragment>()?.view != null }
        return top()!!
    }

    @Test
    fun billingConnectsAndAnswersUnpaid() {
        val main = signInToMain()
        val billing = main.openBilling(main.openMore())
        val page = billing.requireView()
        val buy = page.findViewById<View>(R.id.button_buy)
        rule.idleUntil { buy.isEnabled }

        // the terms and privacy links sit on their names in the explanation
        val explain = page.findViewById<TextView>(R.id.textView_explain).text as Spanned
        // Each URLSpan's text is cut at the first '》' and the bracket added back, so a span
        // covering "《X》" plus trailing text still yields "《X》" paired with its URL.
        val links = explain.getSpans(0, explain.length, URLSpan::class.java).map {
            explain.subSequence(explain.getSpanStart(it), explain.getSpanEnd(it)).toString().substringBefore('》') + "》" to it.url
        }
        assertEquals(listOf(
            "《訂閱服務條款》" to "https://www.vendor.example/member/tos.aspx",
            "《隱私權政策》" to "https://www.vendor.example/member/privacy.aspx"
        ), links)

        // buy, and restore after its confirmation, answer unpaid: the member stays free and the page stays
        val toasts = ShadowToast.shownToastCount()
        buy.performClick()
        // settle gives the purchase flow time to answer before restore is tried.
        settle()
        page.findViewById<View>(R.id.button_recoverPurchasing).performClick()
        // Restore asks for confirmation in a dialog before it runs.
        rule.idleUntil { true }
        val confirm = latestDialog()
        assertEquals(main.getString(R.string.recovery_purchase_msg), confirm.message())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The member stays on the trial state: nothing bought was found.
        assertEquals(UserAuthState.Trial, UserService.instance.userSubject.value!!.authState)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(billing, main.top<SubscriptionBillingFragment>())

        // a lost connection offers a retry, which connects again
        getKoin().get<PurchaseUseCase>().disconnect()
        // The wait is for a new dialog, different from the earlier confirm, that is showing.
        rule.idleUntil { latestDialog() != confirm && latestDialog().isShowing }
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val viewModel = billing.getViewModel<SubscriptionBillingViewModel>()
        // The retry button reconnects, which the view model reports as ConnectionEvent.Connected.
        rule.idleUntil { viewModel.connectionEvent.value == ConnectionEvent.Connected }
    }

    /** A store in which the member has paid for the app plan until [expiry]: the purchase stand-in set to paid. */
    private class PaidStore(private val expiry: Date) : PurchaseUseCase by StorePurchaseUseCase() {
        /**
         * Both buy and restore succeed with a Phone-state Authorization until expiry; every other
         * member of PurchaseUseCase is delegated to a StorePurchaseUseCase through by.
         */
        override suspend fun buy(activity: Activity) = Result.success(Authorization(Authorization.State.Phone, expiry))
        override suspend fun restore() = Result.success(Authorization(Authorization.State.Phone, expiry))
    }

    /** Every fragment of [T] under this activity. */
    private inline fun <reified T : Fragment> FragmentActivity.find(): List<T> = walk(supportFragmentManager.fragments).filterIsInstance<T>()

    /**
     * Recurses through each fragment's child manager, so fragments nested under MainFragment are
     * found.
     */
    private fun walk(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }

    @Test
    fun aPaidPurchaseUpgradesTheMemberAndUnmasksThePages() {
        val expiry = GregorianCalendar(2031, Calendar.MAY, 20, 12, 0).time
        // override = true replaces the PurchaseUseCase binding; it must happen before sign-in so
        // the app receives PaidStore.
        loadKoinModules(module(override = true) { single<PurchaseUseCase> { PaidStore(expiry) } })
        val main = signInToMain()

        // out of the daily trial, the diagnosis list is masked, and the time-up dialog leads to billing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        // Tab 1 holds the diagnosis list, which sits in MainFragment's children, hence find()
        // below rather than top().
        main.tab(1)
        val mask = main.find<FuturesOptionDiagnosisFragment>().single().requireView().findViewById<View>(R.id.mask)
        rule.idleUntil { mask.visibility == View.VISIBLE }
        val timeUp = latestDialog()
        // The time-up dialog's positive button reads the upgrade text and opens billing.
        assertEquals(main.getString(R.string.go_to_upgrade), timeUp.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        timeUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        rule.idleUntil { main.top<SubscriptionBillingFragment>()?.view != null }

        // buying reaches UserService, says so, closes billing and unmasks the pages
        val buy = main.top<SubscriptionBillingFragment>()!!.requireView().findViewById<View>(R.id.button_buy)
        rule.idleUntil { buy.isEnabled }
        buy.performClick()
        // A successful buy closes billing on its own.
        rule.idleUntil { main.top<SubscriptionBillingFragment>() == null }
        assertEquals(main.getString(R.string.already_upgrade_to_pro), ShadowToast.getTextOfLatestToast())
        val profile = UserService.instance.userSubject.value!!
        // A Phone-state authorization shows up in UserService as APP_PAID with PaidStore's expiry.
        assertEquals(UserAuthState.APP_PAID to expiry, profile.authState to profile.expireDate)
        // The same mask view found earlier hides once the member is paid.
        rule.idleUntil { mask.visibility == View.GONE }

        // the More tab shows the paid plan, whose row no longer opens billing
        val more = main.openMore()
        assertEquals("權限：專業版", more.text(R.id.tv_authority))
        assertEquals("到期日：2031-05-20", more.text(R.id.tv_expire_date))
        assertEquals(main.getString(R.string.auth_description_paid), more.text(R.id.tv_auth_description))
        // For a paid member the row no longer opens billing.
        more.findViewById<View>(R.id.tv_auth_description).performClick()
        rule.idleUntil { true }
        assertNull(main.top<SubscriptionBillingFragment>())
    }

    // ---- 7. Promo pop-up -------------------------------------------------------------------------------------------

    /**
     * Serves the promo's remote-config values (how often and to whom, by their numbers), with [url] and the buttons
     * "關閉,前往查看"; the app reads them at its next fetch (the launch's, or [fetchRemoteConfig]).
     */
    private fun servePromo(watchOnce: Int, identity: Int, url: String = "https://promo.example/spring") {
        // The existing remote-config file is read and edited, so its other keys stay; the values
        // are written as strings, which is how remote config carries them.
        val file = File(rule.data, "remote-config.json")
        val values = JsonParser.parseString(file.readText()).asJsonObject.apply {
            addProperty("notificationV2watchOnce", watchOnce.toString())
            addProperty("notificationV2identity", identity.toString())
            addProperty("notificationV2Url", url)
            addProperty("notificationV2buttonName", "關閉,前往查看")
        }
        file.writeText(values.toString())
    }

    private fun fetchRemoteConfig() {
        // fetchAndActivate runs as a Task; polling until it completes makes the values active
        // before the next reopen.
        val task = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        rule.idleUntil { task.isComplete }
    }

    /** The app opened again by the member already signed in. */
    private fun reopen(): MainActivity = rule.start(MainActivity::class.java, Intent(rule.app, MainActivity::class.java))

    /**
     * Idling first lets a promo queued at start show before the lookup; singleOrNull answers null
     * when there is none or more than one.
     */
    private fun MainActivity.promo(): NotificationDialogFragment? {
        rule.idleUntil { true }
        return find<NotificationDialogFragment>().singleOrNull()
    }

    private fun MainActivity.showsPromo() = promo() != null

    @Test
    fun promoPopUpOpensTheTokenLoginPageOnceItsTokenArrives() {
        // watchOnce 2 shows on every open; identity 0 shows to any member, as the next test shows.
        servePromo(watchOnce = 2, identity = 0)
        // without a token, the link stays shut
        val noToken = answer("/common/access-token") { it.json("""{"accessToken": ""}""") }
        // Added after noToken, so the counter runs first and then passes the request on to it.
        val tokens = count("/common/access-token")
        var main = signInToMain()
        var promo = main.promo()!!.requireView()
        assertEquals("關閉" to "前往查看", promo.text(R.id.negative_button) to promo.text(R.id.positive_button))
        rule.idleUntil { tokens() == 1 }
        settle()
        // With an empty token neither the right button nor the image does anything: the promo
        // stays and no web page opens.
        promo.findViewById<View>(R.id.positive_button).performClick()
        promo.findViewById<View>(R.id.ad_imageView).performClick()
        rule.idleUntil { true }
        assertTrue(main.showsPromo())
        assertNull(main.top<WebViewFragment>())
        // the left button closes it
        promo.findViewById<View>(R.id.negative_button).performClick()
        rule.idleUntil { main.promo() == null }

        // with the token, the right button and the image open the token login page, which goes on to the promo's URL
        rule.server.routes.remove(noToken)
        // The expected page is the server's token login URL with a 36-character UUID-shaped token,
        // and the promo URL as redirect with ':' and '/' percent-encoded as %3A and %2F.
        val page = Regex(Regex.escape("${rule.server.url}datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=") +
                "[0-9a-f-]{36}" + Regex.escape("&redirect=https%3A%2F%2Fpromo.example%2Fspring"))
        for (tap in listOf(R.id.positive_button, R.id.ad_imageView)) {
            // Each tap gets a fresh reopen because opening the page closes the promo.
            main = reopen()
            promo = main.promo()!!.requireView()
            // The tap is inside the poll, so it repeats until the token has arrived and the page
            // opens.
            rule.idleUntil { promo.findViewById<View>(tap).performClick(); main.top<WebViewFragment>() != null }
            assertTrue(page.matches(main.top<WebViewFragment>()!!.requireArguments().getString("url")!!))
            rule.idleUntil { main.promo() == null }
        }
    }

    @Test
    fun promoPopUpShowsAsOftenAndToWhomItSays() {
        // once a day
        servePromo(watchOnce = 1, identity = 0)
        assertTrue(signInToMain().showsPromo())
        // watchOnce 1 shows once a day: shown at sign-in, not on a reopen the same day.
        assertFalse(reopen().showsPromo())
        val shown = getKoin().get<NotificationSharedPreferencesManager>()
        // Moving the last show back 86,400,000 ms, one day, makes the next reopen show it again.
        shown.lastShowDate = Date(shown.lastShowDate.time - 86_400_000L)
        assertTrue(reopen().showsPromo())

        // every open
        servePromo(watchOnce = 2, identity = 0)
        // The launch's fetch happened at sign-in, so changed values need a fetch of their own.
        fetchRemoteConfig()
        assertEquals(listOf(true, true), listOf(reopen().showsPromo(), reopen().showsPromo()))

        // once, and once more when it changes
        servePromo(watchOnce = 3, identity = 0)
        fetchRemoteConfig()
        // watchOnce 3 shows once, then not again while the values stay the same.
        assertEquals(listOf(true, false), listOf(reopen().showsPromo(), reopen().showsPromo()))
        // A new URL counts as a change, so the promo shows once more.
        servePromo(watchOnce = 3, identity = 0, url = "https://promo.example/summer")
        fetchRemoteConfig()
        assertTrue(reopen().showsPromo())

        // never
        servePromo(watchOnce = 0, identity = 0)
        fetchRemoteConfig()
        assertFalse(reopen().showsPromo())

        // to pro or free members: this member is free, then (as a paid sign-in stores it) pro
        val show = { identity: Int -> servePromo(watchOnce = 2, identity = identity); fetchRemoteConfig(); reopen().showsPromo() }
        assertEquals(listOf(false, true), listOf(show(1), show(2)))
        getKoin().get<UserSharedPreferencesManager>().authType = AuthType.MOBILE
        assertEquals(listOf(true, false), listOf(show(1), show(2)))
    }
}
