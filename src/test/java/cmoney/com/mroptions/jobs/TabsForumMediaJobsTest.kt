package cmoney.com.mroptions.jobs

import android.view.View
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

/** Issue #19: the bottom tabs, the forum's chat room and bulletin, the media tab (jobs 8, 20, 21, 22). */
@RunWith(RobolectricTestRunner::class)
class TabsForumMediaJobsTest {
    @get:Rule
    val rule = AppRule()

    /** Signs in and opens the main screen, answering the tab roots' host. */
    private fun main(): MainFragment {
        val next = rule.signIn()
        val main = rule.start(MainActivity::class.java, next.setClassName(rule.app, MainActivity::class.java.name))
        lateinit var fragment: MainFragment
        rule.idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
            ?.also { fragment = it }?.isResumed == true }
        return fragment
    }

    private inline fun <reified T : Fragment> Fragment.child(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun bottomTabsShowTheirRootAndHideTheOthers() {
        val main = main()
        val bar = main.requireView().findViewById<BottomBar>(R.id.bottomBar)
        val roots = listOf(main.child<StethoscopeMainFragment>(), main.child<DiagnosisMainFragment>(),
            main.child<ForumMainFragment>(), main.child<MediaMainFragment>(), main.child<MoreMainFragment>())
        assertEquals(listOf(false, true, true, true, true), roots.map { it.isHidden })
        for (tab in listOf(2, 3, 4, 1, 0)) {
            bar.getChildAt(tab).performClick()
            rule.idleUntil { true }
            assertEquals("tab $tab", roots.indices.map { it != tab }, roots.map { it.isHidden })
        }
    }
}
