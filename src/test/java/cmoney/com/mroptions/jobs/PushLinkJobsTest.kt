package cmoney.com.mroptions.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.service.FCMService
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.MainFragment
import cmoney.com.mroptions.view.diagnosis.DiagnosisMainFragment
import cmoney.com.mroptions.view.launch.LaunchActivity
import cmoney.com.mroptions.view.media.MediaMainFragment
import cmoney.com.mroptions.view.stethoscope.StethoscopeMainFragment
import com.google.firebase.messaging.FirebaseMessagingService
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Push notifications, deep links, the in-app web page and the push token. */
@RunWith(RobolectricTestRunner::class)
class PushLinkJobsTest {
    @get:Rule
    val rule = AppRule()

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** MainActivity is closed after each test, so that its MainFragment takes no route of the next one. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private val notifications get() = shadowOf(rule.app.getSystemService(NotificationManager::class.java))

    /** The host delivers a push message with these data fields to FCMService. */
    private fun push(vararg data: Pair<String, String>) {
        rule.app.getSystemService(NotificationManager::class.java).cancelAll()
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        data.forEach { (k, v) -> intent.putExtra(k, v) }
        Robolectric.buildService(FCMService::class.java, intent).create().startCommand(0, 1)
        rule.idleUntil { true }
    }

    private fun message(type: Int, parameter: String = "", title: String = "Title $type", text: String = "Text $type") =
        arrayOf("sn" to "7", "analyticsId" to "3", "title" to title, "message" to text,
            "commonTargetType" to "$type", "commonParameter" to parameter)

    private fun shown(): Notification? = notifications.allNotifications.singleOrNull()

    /** The intent that tapping the shown notification starts. */
    private fun tap(): Intent = shadowOf(shown()!!.contentIntent).savedIntents.last()

    /** Signs in and opens MainActivity (past the tutorial, which StartJobsTest covers), in the foreground. */
    private fun main(launch: Intent = Intent(rule.app, LaunchActivity::class.java)): MainActivity {
        rule.signIn(launch = launch)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(rule.app, MainActivity::class.java))
            .also { opened += it }.setup().get()
        rule.idleUntil { main.supportFragmentManager.fragments.any { it is MainFragment } }
        return main
    }

    private fun MainActivity.root(): List<Fragment> =
        supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().childFragmentManager.fragments

    private fun MainActivity.shownTab(): Fragment? = root().singleOrNull { !it.isHidden }

    private fun MainActivity.webPage(): WebViewFragment? =
        supportFragmentManager.findFragmentByTag(WebViewFragment::class.simpleName) as WebViewFragment?

    private fun MainActivity.loaded(): String? =
        webPage()?.view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun Fragment.checked(id: Int) = requireView().findViewById<RadioButton>(id).isChecked

    @Test
    fun push_aPlainMessageInTheBackgroundShowsANotificationThatOpensTheApp() {
        push(*message(0))

        val notification = shown()!!
        assertEquals("Title 0", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Text 0", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(FCMService.CHANNEL_ID, notification.channelId)
        assertEquals(LaunchActivity::class.java.name, tap().component?.className)
    }

    @Test
    fun push_backgroundRoutesByTargetTypeAndDropsBadMessages() {
        // DOC_NO and ROOM_ID give nothing.
        push(*message(1))
        assertNull(shown())
        push(*message(2))
        assertNull(shown())
        // An announcement comes as big text.
        push(*message(3, text = "A long announcement"))
        assertEquals("A long announcement", shown()!!.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // A plain web URL: the tap carries it to LaunchActivity.
        push(*message(4, """{"webUrl":"https://news.example/a"}"""))
        assertEquals("https://news.example/a", tap().getStringExtra(LaunchActivity.ARGUMENT_URL))
        // A dynamic link: the tap carries the link itself as the intent's data.
        val link = "https://link.example/?link=https%3A%2F%2Fapp.example%2F%3Fpage%3Dcolor%26subpage%3D1"
        push(*message(4, """{"webUrl":"$link"}"""))
        assertEquals(Uri.parse(link), tap().data)
        // A dynamic link that no route matches is dropped.
        push(*message(4, """{"webUrl":"https://app.example/?page=nothing"}"""))
        assertNull(shown())
        // A media id.
        push(*message(5, """{"mediaId":"123"}"""))
        assertEquals(123L, tap().getLongExtra(LaunchActivity.ARGUMENT_LIVE, 0))
        // A blank title or message, bad JSON, a missing key or a non-numeric media id give nothing.
        push(*message(0, title = " "))
        assertNull(shown())
        push(*message(3, text = ""))
        assertNull(shown())
        push(*message(4, "{webUrl"))
        assertNull(shown())
        push(*message(5, """{"other":"1"}"""))
        assertNull(shown())
        push(*message(5, """{"mediaId":"abc"}"""))
        assertNull(shown())
    }

    @Test
    fun push_inTheForegroundDialogsOnMainActivityOpenTheWebPageTheMediaTabAndTheRoute() {
        val main = main()
        push(*message(3, text = "Market closes early"))
        assertNull(shown())
        assertTrue(dialog().isShowing)
        assertTrue(rule.texts(dialog().window!!.decorView).containsAll(listOf("Title 3", "Market closes early")))

        // A plain URL: confirming opens the in-app web page on it.
        push(*message(4, """{"webUrl":"https://news.example/b"}"""))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idleUntil { main.loaded() == "https://news.example/b" }
        main.supportFragmentManager.popBackStack()
        rule.idleUntil { main.webPage() == null }

        // A media id: confirming opens the media tab.
        push(*message(5, """{"mediaId":"88"}"""))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idleUntil { main.shownTab() is MediaMainFragment }

        // A dynamic link with a bad sub-page: the Diagnosis tab alone (its first sub-tab).
        push(*message(4, """{"webUrl":"https://app.example/?page=color&subpage=9"}"""))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idleUntil { main.shownTab() is DiagnosisMainFragment }
        assertTrue(main.shownTab()!!.checked(R.id.rb_options))

        // Cancelling a route's dialog does nothing.
        push(*message(4, """{"webUrl":"https://app.example/?page=scope&subpage=2"}"""))
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Thread.sleep(700)
        rule.idleUntil { true }
        assertTrue(main.shownTab() is DiagnosisMainFragment)
    }

    @Test
    fun deepLink_aScopeLinkOpensTheStethoscopeSubTabAfterSignIn() {
        val main = main(Intent(rule.app, LaunchActivity::class.java).setData(Uri.parse("https://app.example/?page=scope&subpage=1")))
        // The route waits for MainFragment, then switches from the first sub-tab (options) to the second.
        rule.idleUntil { (main.shownTab() as? StethoscopeMainFragment)?.checked(R.id.rb_tw_stock_indexes) == true }
    }

    @Test
    fun deepLink_anArticleOpensThroughTheTokenLoginUrlOrThePlainUrlWithoutAToken() {
        val main = main(Intent(rule.app, LaunchActivity::class.java).setData(Uri.parse("https://app.example/?page=web&nid=42")))
        rule.idleUntil { main.loaded() != null }
        val url = main.loaded()!!
        assertTrue(url, Regex("accesstoken=[0-9a-f]{32}&redirect=https%3A%2F%2Fnotes.example%2Fnotes%2Fonlynotecontent.aspx%3Fnid%3D42$").containsMatchIn(url))
        main.supportFragmentManager.popBackStack()
        rule.idleUntil { main.webPage() == null }

        // With the server gone no token comes: the plain article URL opens.
        rule.server.shutdown()
        push(*message(4, """{"webUrl":"https://app.example/?page=web&nid=43"}"""))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idleUntil { main.loaded() != null }
        assertEquals("https://notes.example/notes/onlynotecontent.aspx?nid=43", main.loaded())
    }

    @Test
    fun push_tappingATrayNotificationCountsTheClickAndTheWebPageLoadsItsLinks() {
        val tapped = Intent(rule.app, LaunchActivity::class.java)
            .putExtra("sn", "19").putExtra("analyticsId", "5").putExtra("title", "News").putExtra("message", "Read it")
            .putExtra("commonTargetType", "4").putExtra("commonParameter", """{"webUrl":"https://news.example/c"}""")
        val main = main(tapped)
        val click = PushNotificationLogWorkerFactory.clickedCounts.last()
        assertEquals(listOf(19L, 5L, "News", "Read it"), listOf(click.sn, click.analyticsId, click.title, click.content))
        rule.idleUntil { main.loaded() == "https://news.example/c" }

        val webView = main.webPage()!!.requireView().findViewById<WebView>(R.id.webview)
        val client = shadowOf(webView).webViewClient
        assertTrue(webView.settings.javaScriptEnabled)
        // http, https and market links load inline.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://a.example/"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://a.example/"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "market://details?id=x"))
        // An intent:// link loads its fallback; without one, the web view goes on as it would.
        assertTrue(client.shouldOverrideUrlLoading(webView,
            "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Ffallback.example%2F;end"))
        assertEquals("https://fallback.example/", shadowOf(webView).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;end"))
        // A malformed one is stopped.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;Q.k=v;end"))
        // Another scheme opens in an app that can, and in none when none can.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"))
        assertNull(shadowOf(rule.app).nextStartedActivity)
        shadowOf(rule.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:123")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer.example"; name = "Dialer" } })
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"))
        assertEquals(Uri.parse("tel:123"), shadowOf(rule.app).nextStartedActivity.data)
        // An empty URL is not loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView, ""))
        assertEquals("https://fallback.example/", shadowOf(webView).lastLoadedUrl)
        // Close pops the page.
        main.webPage()!!.requireView().findViewById<Button>(R.id.button_close).performClick()
        rule.idleUntil { main.webPage() == null }
    }

    @Test
    fun pushToken_aNewPushTokenIsSavedAndHandedToTheSignIn() {
        Robolectric.buildService(FCMService::class.java,
            Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "push-token-1"))
            .create().startCommand(0, 1)
        assertEquals("push-token-1", rule.app.getSharedPreferences("fireBaseTokenStorage", 0).getString("token", null))

        rule.start(LaunchActivity::class.java, Intent(rule.app, LaunchActivity::class.java))
        val signIn = rule.nextStarted()
        val support = signIn.getSerializableExtra(LoginLibraryMainActivity.EXTRA_SUPPORT)
            as LoginLibraryMainActivity.IntentBuilder.BackportSupport
        assertEquals("push-token-1", support.pushAppToken)
    }
}
