/*
 * Drives the app's launch under Robolectric: a StubServer serves remote-config JSON from a
 * temporary folder, LaunchActivity is set up, and the main looper is pumped until the activity
 * finishes. The test then reads which activity it started. After each test the server is shut down
 * and the global Koin context stopped, so no state carries into the next test.
 */
package cmoney.com.mroptions.view.launch

import android.os.Looper
import cmoney.com.mroptions.MrOptionsApplication
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/**
 * The app as the launcher starts it: the real MrOptionsApplication, then LaunchActivity, with the
 * remote config from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityStartTest {
    @get:Rule
    val data = TemporaryFolder()
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.shutdown()
        stopKoin()
    }

    @Test
    fun applicationAndLaunchActivityStartAndOpenTheSignIn() {
        // In a raw string ${'$'} is a literal dollar sign, so the file holds the placeholders
        // ${server} and ${ws} rather than Kotlin interpolation.
        File(data.root, "remote-config.json").writeText(
            """{"serverUrl": "${'$'}{server}", "realtimeWebSocketUrl": "${'$'}{ws}realtime", "appStatus": "CanUse", "latestVersionCode": 61}"""
        )
        server = StubServer(data.root).start()
        assertTrue(RuntimeEnvironment.getApplication() is MrOptionsApplication)

        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val activity = controller.get()
        // Polls for up to 5000 ms, idling the main looper every 10 ms so posted work runs; on
        // timeout the loop ends and the assertion below fails instead of hanging.
        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The app can be used, so the launch goes on to the sign-in screen and closes itself.
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginLibraryMainActivity::class.java.name, next.component?.className)
    }
}
