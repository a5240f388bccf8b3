package cmoney.com.mroptions.view.launch

import android.liqi.com.library.cmoney.client.service.UserService
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import cmoney.com.mroptions.view.TutorialActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/**
 * Sign-in from the launcher: LaunchActivity opens the sign-in stand-in; an empty account goes nowhere, an account
 * signs in through the stand-in server and DealLoginSuccess opens the tutorial (never watched yet).
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val data = TemporaryFolder()
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.shutdown()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun emptyAccountStaysThenAnAccountSignsInAndOpensTheTutorial() {
        File(data.root, "remote-config.json").writeText(
            """{"serverUrl": "${'$'}{server}", "realtimeWebSocketUrl": "${'$'}{ws}realtime", "appStatus": "CanUse", "latestVersionCode": 61}"""
        )
        server = StubServer(data.root).start()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idleUntil { launch.isFinishing }
        val signIn = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, shadowOf(launch).nextStartedActivity)
            .setup().get()
        val account = signIn.window.decorView.findViewWithTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG)
        val login = signIn.window.decorView.findViewWithTag<Button>(LoginLibraryMainActivity.LOGIN_TAG)

        // A saved account is filled in; the member clears it.
        account.setText("")
        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(account.error.isNotEmpty())
        assertNull(shadowOf(signIn).nextStartedActivity)

        account.setText("member@example.com")
        login.performClick()
        idleUntil { signIn.isFinishing }
        assertEquals(TutorialActivity::class.java.name, shadowOf(signIn).nextStartedActivity.component?.className)
        val signedIn = KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING).identityToken.memberGuid
        assertTrue(signedIn.isNotEmpty())
        assertEquals(signedIn, UserService.instance.guid)
    }
}
