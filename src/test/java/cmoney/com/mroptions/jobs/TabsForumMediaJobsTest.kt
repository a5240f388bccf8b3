/*
 * Robolectric tests that sign in through AppRule, open MainActivity and drive MainFragment's
 * BottomBar, the forum's chat room and bulletin, and the media tab's community page. Each AppRule
 * rewrites remote-config.json before the app starts. The first class puts BULLETIN in as the
 * bulletin. The second removes the chatRoomAdwords lines and blanks the bulletin. The tests click
 * a tab by its child index in the bar, then poll with rule.idleUntil until fragments, views or the
 * server's subscriptions reach the awaited state, and only then assert.
 */
package cmoney.com.mroptions.jobs

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.MainFragment
import cmoney.com.mroptions.view.custom.BottomBar
import cmoney.com.mroptions.view.diagnosis.DiagnosisMainFragment
import cmoney.com.mroptions.view.forum.ForumMainFragment
import cmoney.com.mroptions.view.media.MediaMainFragment
import cmoney.com.mroptions.view.more.MoreMainFragment
import cmoney.com.mroptions.view.stethoscope.StethoscopeMainFragment
import com.privovio.chat.view.chat.ChatRoomFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.findViewByTag
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.java.KoinJavaComponent
import org.koin.core.qualifier.Qualifier
import java.io.File

/** The bottom tabs, the forum's chat room and bulletin, the media tab. */
@RunWith(RobolectricTestRunner::class)
class TabsForumMediaJobsTest {
    @get:Rule
    val rule = AppRule { data ->
        // A bulletin of two lines whose first line has a link with words after it (the link ends at a space).
        val config = File(data, "remote-config.json")
        // The default bulletin sentence is swapped for BULLETIN, with its newline written as
        // backslash-n so the JSON string stays on one line and decodes back to a real newline. If
        // that sentence is missing from the file, replace changes nothing and the bulletin waits
        // time out.
        config.writeText(config.readText().replace("盤後說明：今日夜盤照常交易。", BULLETIN.replace("\n", "\\n")))
    }

    /** Signs in and opens the main screen, answering the tab roots' host. */
    private fun main(): MainFragment {
        val next = rule.signIn()
        val main = rule.start(MainActivity::class.java, next.setClassName(rule.app, MainActivity::class.java.name))
        lateinit var fragment: MainFragment
        // The also block stores any MainFragment found, but the wait ends only once it is resumed,
        // so the lateinit is always set before it is returned.
        rule.idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
            ?.also { fragment = it }?.isResumed == true }
        return fragment
    }

    /**
     * single() throws if the child manager holds no fragment of type T or more than one, so each
     * tab root must be added exactly once.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun bottomTabsShowTheirRootAndHideTheOthers() {
        val main = main()
        val bar = main.requireView().findViewById<BottomBar>(R.id.bottomBar)
        val roots = listOf(main.child<StethoscopeMainFragment>(), main.child<DiagnosisMainFragment>(),
            main.child<ForumMainFragment>(), main.child<MediaMainFragment>(), main.child<MoreMainFragment>())
        // At start only the first root, the stethoscope at index 0, is shown.
        assertEquals(listOf(false, true, true, true, true), roots.map { it.isHidden })
        // This order visits every tab and ends back on the first one, each time leaving a
        // different tab.
        for (tab in listOf(2, 3, 4, 1, 0)) {
            bar.getChildAt(tab).performClick()
            rule.idleUntil { true }
            // For tab 3 the expected list is [true, true, true, false, true]: every root but the
            // clicked one is hidden.
            assertEquals("tab $tab", roots.indices.map { it != tab }, roots.map { it.isHidden })
        }
    }

    @Test
    fun eachTabRootConnectsTheFeedsOfItsShownScreenAndDisconnectsThemWhenHidden() {
        val main = main()
        val bar = main.requireView().findViewById<BottomBar>(R.id.bottomBar)
        // The realtime data types that the stand-in server now serves to the app (day or night session alike).
        fun feeds(vararg names: String) = names.map { name -> rule.server.subscriptions.values.any { name in it } }
        val options = arrayOf("Calculation", "TransactionTypeStatistic")
        val stocks = "SupportingForce"
        // The first connection gets a longer 30-second wait.
        rule.idleUntil(30_000) { feeds(*options) == listOf(true, true) }

        // Diagnosis: the stethoscope's feeds close; of the diagnosis screens only the shown one connects.
        bar.getChildAt(1).performClick()
        // Leaving the stethoscope must drop both option feeds, while the diagnosis root's default
        // screen subscribes only to TrendForce.
        rule.idleUntil { feeds(*options) == listOf(false, false) && feeds("TrendForce") == listOf(true) }
        assertEquals(listOf(false), feeds(stocks))
        // Switching to the actuals screen swaps the feeds: SupportingForce connects and TrendForce
        // disconnects.
        main.child<DiagnosisMainFragment>().requireView().findViewById<View>(R.id.rb_actuals).performClick()
        rule.idleUntil { feeds(stocks, "TrendForce") == listOf(true, false) }

        // A tab without feeds closes them all; back on the stethoscope its own open again.
        bar.getChildAt(2).performClick()
        // The forum tab has no feeds, so the whole subscription map must empty.
        rule.idleUntil { rule.server.subscriptions.isEmpty() }
        bar.getChildAt(0).performClick()
        // The stethoscope's options come back, but SupportingForce stays off because its diagnosis
        // screen is now hidden.
        rule.idleUntil { feeds(*options, stocks) == listOf(true, true, false) }
    }

    private fun FragmentActivity.all(): List<Fragment> {
        // Depth-first walk, parent before children, through every nested child manager, so
        // fragments added deep inside a tab root are found.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private fun TextView.clickSpan() {
        val text = text as Spanned
        // The cast fails on plain text and single() needs exactly one ClickableSpan. onClick is
        // called directly with this view instead of a simulated touch.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(this)
    }

    @Test
    fun forumTabOpensTheChatRoomForTheMemberAndItsLinksOpenTheWebPage() {
        val main = main()
        // Child 2 of the bar is the forum tab.
        main.requireView().findViewById<BottomBar>(R.id.bottomBar).getChildAt(2).performClick()
        val forum = main.child<ForumMainFragment>()
        lateinit var room: ChatRoomFragment
        rule.idleUntil { forum.childFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().singleOrNull()
            ?.also { room = it }?.isResumed == true }
        val profile = KoinJavaComponent.get<MemberProfileCache>(MemberProfileCache::class.java).data
        val activity = main.requireActivity()
        assertEquals("聊天室 5", activity.findViewByTag<TextView>(ChatRoomFragment.ROOM_TAG).text.toString())
        assertEquals(profile.nickName, activity.findViewByTag<TextView>(ChatRoomFragment.MEMBER_TAG).text.toString())
        assertEquals(profile.headImagePath, room.headImagePath)
        assertTrue(room.memberGuid.isNotEmpty())
        // The words come from chatRoomAdwords in the config. The second class shows that without
        // them the list is empty.
        assertEquals(listOf("保證獲利", "代操"), room.sensitiveWordList)

        // A member's message with a link: the room masks the sensitive word, and the link opens the web page.
        activity.findViewByTag<EditText>(ChatRoomFragment.INPUT_TAG).setText("保證獲利 https://example.com/a")
        activity.findViewByTag<Button>(ChatRoomFragment.SEND_TAG).performClick()
        // Of all texts in the room, the last one mentioning the link is the newest message, the
        // one just sent.
        val message = rule.texts(room.requireView()).last { it.contains("example.com") }
        // The message is passed as the failure text so a failed check shows what the room
        // displayed.
        assertTrue(message, message.contains("****"))
        // Recursive search for the TextView whose whole text equals the message; the !! fails the
        // test if none matches.
        val line = (room.requireView() as android.view.ViewGroup).let { v ->
            fun find(g: View): TextView? = when (g) {
                is TextView -> g.takeIf { it.text.toString() == message }
                is android.view.ViewGroup -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) }
                else -> null
            }
            find(v)!!
        }
        line.clickSpan()
        // WebViewFragment may sit inside nested managers, hence the search through all().
        rule.idleUntil { activity.all().any { it is WebViewFragment } }
    }

    @Test
    fun bulletinShowsItsTextWithItsLinkAndATapTogglesOneLineAndTheWhole() {
        val main = main()
        main.requireView().findViewById<BottomBar>(R.id.bottomBar).getChildAt(2).performClick()
        val view = main.child<ForumMainFragment>().requireView()
        val bar = view.findViewById<View>(R.id.bulletin_ConstraintLayout)
        val text = view.findViewById<TextView>(R.id.bulletin_textView)
        // The wait matches BULLETIN exactly, newline included, so the config rewrite must have
        // arrived intact.
        rule.idleUntil { text.text.toString() == BULLETIN }
        assertTrue(bar.isShown)
        val spanned = text.text as Spanned
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        // The span must end at the space after the URL, leaving the trailing words outside the
        // link.
        assertEquals("https://news.example.org/cpi?d=0610", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString())

        val arrow = view.findViewById<ImageView>(R.id.expend_imageView)
        // The first tap expands to 100 lines with the arrow at 180 degrees; the second collapses
        // to one line with the arrow back at 0.
        bar.performClick()
        assertEquals(100, text.maxLines)
        assertEquals(180f, arrow.rotation)
        // Layout must run before lineCount reflects the expanded two-line text.
        rule.idleUntil { text.lineCount > 1 }
        bar.performClick()
        assertEquals(1, text.maxLines)
        assertEquals(0f, arrow.rotation)

        // The link stays clickable while collapsed and opens a WebViewFragment.
        text.clickSpan()
        var web: WebView? = null
        // The wait ends only once that fragment's view exists and holds a WebView, which is
        // captured for the URL check.
        rule.idleUntil { main.requireActivity().all().filterIsInstance<WebViewFragment>().firstOrNull()?.view?.findViewById<WebView>(R.id.webview)?.also { web = it } != null }
        assertEquals("https://news.example.org/cpi?d=0610", shadowOf(web!!).lastLoadedUrl.trim())
    }

    @Test
    fun mediaTabOpensTheCommunityForTheMemberAndAVipVideoOffersBilling() {
        val main = main()
        // Child 3 of the bar is the media tab.
        main.requireView().findViewById<BottomBar>(R.id.bottomBar).getChildAt(3).performClick()
        val media = main.child<MediaMainFragment>()
        lateinit var community: CommunityMainFragment
        rule.idleUntil { media.childFragmentManager.fragments.filterIsInstance<CommunityMainFragment>().singleOrNull()
            ?.also { community = it }?.isResumed == true }
        // The parameters must match the member: guid from the BACKEND2_SETTING identity token,
        // nickname from the profile cache, one video tag, and isPro false for a free member.
        val param = community.param
        val setting = KoinJavaComponent.get<Setting>(Setting::class.java, BACKEND2_SETTING)
        assertEquals(29, param.appId)
        assertEquals(setting.identityToken.memberGuid, param.memberGuid)
        assertEquals(KoinJavaComponent.get<MemberProfileCache>(MemberProfileCache::class.java).data.nickName, param.author.nickName)
        assertEquals(listOf("58162"), param.videoTags)
        assertFalse(param.isPro)

        // A free member opens a video: the VIP dialog, whose button opens billing.
        val activity = main.requireActivity()
        // The video's view is found by its tag prefix plus the video tag.
        activity.findViewByTag<TextView>(CommunityMainFragment.VIDEO_TAG_PREFIX + "58162").performClick()
        // getLatestAlertDialog is null until a dialog has been shown, hence the safe call.
        rule.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idleUntil { activity.all().any { it is SubscriptionBillingFragment } }
    }

    private companion object {
        /**
         * Two lines, the first with a URL followed by a space and more words, so the link's end
         * can be checked.
         */
        const val BULLETIN = "盤前提醒 https://news.example.org/cpi?d=0610 請點閱\n夜盤 15:00 開盤"
    }
}

/** The forum's bulletin and chat room without their values: an empty Bulletin, and no chatRoomAdwords served. */
@RunWith(RobolectricTestRunner::class)
class TabsForumWithoutValuesJobsTest {
    @get:Rule
    val rule = AppRule { data ->
        val config = File(data, "remote-config.json")
        // Drops every line mentioning chatRoomAdwords and blanks the bulletin, leaving the app
        // with its defaults for both.
        config.writeText(config.readLines().filterNot { "chatRoomAdwords" in it }.joinToString("\n")
            .replace("盤後說明：今日夜盤照常交易。", ""))
    }

    @Test
    fun anEmptyBulletinHidesTheBarAndTheChatRoomTakesTheDefaultWords() {
        // The forum tab is never clicked; the wait looks one level into MainFragment's children,
        // so the hidden forum root must still be created and resumed.
        val main = rule.start(MainActivity::class.java, rule.signIn().setClassName(rule.app, MainActivity::class.java.name))
        lateinit var forum: ForumMainFragment
        rule.idleUntil { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ForumMainFragment>().firstOrNull()?.also { forum = it }?.isResumed == true }
        val view = forum.requireView()
        // An empty bulletin hides both the bar and its divider.
        assertEquals(View.GONE, view.findViewById<View>(R.id.bulletin_ConstraintLayout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.divide_view).visibility)
        // The remote-config defaults' value: the room opens with no sensitive words.
        lateinit var room: ChatRoomFragment
        // Here the wait only needs the room to exist, not to be resumed.
        rule.idleUntil { forum.childFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().singleOrNull()?.also { room = it } != null }
        assertEquals(emptyList<String>(), room.sensitiveWordList)
    }
}
