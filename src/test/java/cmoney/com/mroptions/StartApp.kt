package cmoney.com.mroptions

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.TutorialActivity
import cmoney.com.mroptions.view.custom.BottomBar
import cmoney.com.mroptions.view.launch.LaunchActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): the host's part and no more. Starts the stand-in server over stubs/sample-data,
 * launches LaunchActivity (a deep link opens the stethoscope or diagnosis sub-page), signs in through the sign-in
 * stand-in with -Daccount, goes through the tutorial on a first sign-in, taps the bottom tab -Dtab, lets the feeds
 * deliver for a few seconds, then prints the screen's texts (the shown dialogs' too) and saves target/start-screen.png.
 * Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = AppRule()

    @Test
    fun start() {
        val account = System.getProperty("account") ?: "member@example.com"
        val tab = System.getProperty("tab")?.toInt() ?: 0
        val subpage = System.getProperty("subpage")
        val launch = Intent(rule.app, LaunchActivity::class.java)
        if (subpage != null && tab <= 1) {
            launch.data = Uri.parse("https://link.example/open?page=${if (tab == 0) "scope" else "color"}&subpage=$subpage")
        }
        var next = rule.signIn(account, launch)
        if (next.component?.className == TutorialActivity::class.java.name) {
            val tutorial = rule.start(TutorialActivity::class.java, next)
            rule.idleUntil { tutorial.supportFragmentManager.findFragmentByTag("tutorial")?.view != null }
            val page = tutorial.supportFragmentManager.findFragmentByTag("tutorial")!!.requireView()
            val pager = page.findViewById<ViewPager>(R.id.viewPager_tutorial)
            pager.currentItem = pager.adapter!!.count - 1
            rule.idleUntil { true }
            page.findViewById<ImageButton>(R.id.imgb_i_know).performClick()
            next = rule.nextStarted()
        }
        val main = rule.start(MainActivity::class.java, next)
        rule.idleUntil { main.findViewById<BottomBar>(R.id.bottomBar) != null }
        main.findViewById<BottomBar>(R.id.bottomBar).getChildAt(tab).performClick()
        val seconds = (System.getProperty("seconds")?.toLong() ?: 5) * 1000
        val end = System.currentTimeMillis() + seconds
        rule.idleUntil(seconds + 1000) { System.currentTimeMillis() > end }

        val root = main.window.decorView
        // The screen's texts, then those of the dialogs shown over it.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        (listOf(root) + dialogs).flatMap { rule.texts(it) }.forEach { println("screen: $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Drawn twice, as a device's next frame would: some views (the day/night switch) size themselves on their first draw.
        root.draw(Canvas(bitmap))
        rule.idleUntil { true }
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${png.absolutePath}")
    }
}
