package cmoney.com.mroptions

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import cmoney.com.mroptions.view.launch.LaunchActivity
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.MobileServiceRoute
import stubserver.StubServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.TimeZone

/**
 * The host's part for the job tests: the clock in Taipei's time zone, the stand-in server over a copy of
 * stubs/sample-data (which [prepare] may change first), the app started by Robolectric from LaunchActivity, and the
 * app's Koin stopped and the server's clock set back after each test, so that the next test starts afresh.
 */
class AppRule(private val prepare: (File) -> Unit = {}) : TestRule {
    lateinit var server: StubServer
    lateinit var data: File
    private val started = ArrayList<ActivityController<*>>()
    val app get() = RuntimeEnvironment.getApplication()

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
            data = Files.createTempDirectory("stub-data").toFile()
            File("stubs/sample-data").copyRecursively(data)
            prepare(data)
            server = StubServer(data).start()
            // As a device does when the app's process starts: the manifest's content providers (lifecycle-process's).
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
            }
            try {
                base.evaluate()
            } finally {
                // The activities started here end with the test, so none is left to take the next test's routes,
                // and lifecycle-process's delay passes, so the app is in the background when the next test starts.
                started.forEach { runCatching { it.pause().stop().destroy() } }
                runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
                stopKoin()
                MobileServiceRoute.clock = { System.currentTimeMillis() }
                server.shutdown()
                data.deleteRecursively()
            }
        }
    }

    /** Runs the main looper, letting background work go on, until [done] holds; fails after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The intent of the next activity started by anyone in the app, waiting for it. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Starts [intent]'s activity as the host would (created, started, resumed, visible). */
    fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        check(intent.component?.className == type.name) { "expected ${type.name}, started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().also { started.add(it) }.get()
    }

    /** Destroys [activity] and restores a new one from its saved state, as the host does on a configuration change. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T = (started.single { it.get() === activity } as ActivityController<T>).recreate().get()

    /** The next started activity, which must be of [type], started as the host would. */
    fun <T : Activity> startNext(type: Class<T>): T = start(type, nextStarted())

    /**
     * From LaunchActivity (given [launch], e.g. a deep link) through the status check and the sign-in screen with
     * [account]; answers the activity that the sign-in opens (MainActivity, or TutorialActivity the first time).
     */
    fun signIn(account: String = "member@example.com", launch: Intent = Intent(app, LaunchActivity::class.java)): Intent {
        start(LaunchActivity::class.java, launch)
        val login = startNext(LoginLibraryMainActivity::class.java)
        login.findViewByTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG).setText(account)
        login.findViewByTag<Button>(LoginLibraryMainActivity.LOGIN_TAG).performClick()
        return nextStarted()
    }

    /** All the texts that [root] shows, in tree order. */
    fun texts(root: View): List<String> = when (root) {
        is android.widget.TextView -> listOf(root.text.toString())
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() && root.isShown }
}

fun <T : View> Activity.findViewByTag(tag: Any): T = window.decorView.findViewWithTag(tag)
