/*
 * Runs MobileService and IISRequest against a StubServer whose data folder is a JUnit temporary
 * folder, so a test decides what is served by writing files there. setUp runs in a fixed order: it
 * sets the time zone, pins the server clock, starts the server, configures APIClientManager and
 * signs in. tearDown shuts the server, restores the system clock and logs out. Results arrive on
 * the main looper, so await drives that looper until the first value or error.
 */
package android.liqi.com.library.cmoney.client.service

import android.app.Application
import android.liqi.com.library.cmoney.client.model.SavedAccount
import android.liqi.com.library.cmoney.client.model.UserAuthState
import android.liqi.com.library.cmoney.client.model.UserProfile
import android.liqi.com.library.cmoney.client.service.manager.APIClientManager
import android.liqi.com.library.cmoney.client.service.requests.GetDtNo6274632Request
import android.liqi.com.library.cmoney.client.service.requests.IISRequest
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.MobileServiceRoute
import stubserver.StubServer
import java.time.ZonedDateTime
import java.time.ZoneId
import java.util.TimeZone

/** MobileService and the DtNo requests against the stand-in server's mobile service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileServiceTest {
    /**
     * A new folder is created for each test and deleted after it. Its root is the server's data
     * directory.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: StubServer
    /**
     * A fixed Taipei instant in epoch millis. Server answers that depend on time then do not
     * follow the real clock.
     */
    private val now = ZonedDateTime.of(2024, 3, 5, 10, 0, 0, 0, ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        // The clock is pinned before the server starts. It is a shared mutable property, so
        // tearDown restores it.
        MobileServiceRoute.clock = { now }
        server = StubServer(folder.root).start()
        // The client is configured with the Robolectric application before any request is sent.
        APIClientManager.config(APIClientManager.ClientConfiguration(RuntimeEnvironment.getApplication(), 29, 6323))
        // Each test starts signed in as member-1.
        signIn("member-1")
    }

    @After
    fun tearDown() {
        server.shutdown()
        MobileServiceRoute.clock = { System.currentTimeMillis() }
        UserService.instance.logout()
    }

    private fun signIn(guid: String) {
        // Logs out first so the previous member's state does not carry over. For example, member-1
        // is logged out before member-2 signs in.
        UserService.instance.logout()
        // A Trial profile with mostly empty or zero fields; only the account built from guid
        // differs between members.
        val profile = UserProfile("", "nick", null, UserAuthState.Trial, null, 0, "", "", false, false, 1L)
        UserService.instance.setCMLoginLibrarySuccess(SavedAccount("$guid@mail.example", guid, ""), profile)
    }

    /** The first result, delivered on the main looper. */
    private fun <T : Any> await(observable: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        // Every emission overwrites value, but the loop below stops at the first one.
        val disposable = observable.subscribe({ value = it }, { error = it })
        val deadline = System.currentTimeMillis() + 10_000
        // The loop is bounded by a 10-second wall-clock deadline. Each pass runs the main looper's
        // due tasks, then sleeps 5 ms so background threads can progress.
        while (value == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        disposable.dispose()
        error?.let { throw it }
        // If the deadline passes with neither a value nor an error, this throws a
        // NullPointerException.
        return value!!
    }

    @Test
    fun theAccessTokenIsTheMembersOwnAndKept() {
        val first = await(MobileService.instance.getAccessToken()).get()
        // Asking again for the same member must give the same token, so the token is kept.
        assertEquals(first, await(MobileService.instance.getAccessToken()).get())
        signIn("member-2")
        // A different member must get a different token.
        assertNotEquals(first, await(MobileService.instance.getAccessToken()).get())
    }

    @Test
    fun noMemberNoTrial() {
        UserService.instance.logout()
        // With no member signed in, the failure arrives as a Result.Failure value, not as an
        // observable error.
        assertTrue(await(MobileService.instance.trialStartTiming()) is Result.Failure)
    }

    @Test
    fun dtNoTablesComeFromTheDataFolder() {
        // Builds 97 quoted cells where cell i holds "i", then replaces cells 0 and 1. Each
        // expected field value therefore names the column it is read from; for example, stopLoss
        // 95 comes from cell 95.
        val row = (0 until 97).map { "\"$it\"" }.toMutableList().apply { this[0] = "\"2024-03-05\""; this[1] = "\"2330\"" }
        folder.newFolder("mobile-service", "dtno")
        // One Data row and an empty Title array, written where the server looks for table 6274632.
        folder.newFile("mobile-service/dtno/6274632.json").writeText("{\"Title\":[],\"Data\":[[${row.joinToString(",")}]]}")

        // single() also checks that exactly one row was parsed.
        val rows = await(IISRequest.send(GetDtNo6274632Request())).get()
        assertEquals("2330", rows.single().stockId)
        assertEquals(2.0, rows.single().suggestion!!, 0.0)
        assertEquals(95, rows.single().stopLoss)

        folder.root.resolve("mobile-service/dtno/6274632.json").delete()
        // After the file is deleted, the same request yields a Result.Failure.
        assertTrue(await(IISRequest.send(GetDtNo6274632Request())) is Result.Failure)
    }
}
