/*
 * Checks how LaunchViewModel turns served remote-config values into an AppConfig. Each call writes
 * JSON into a temporary folder served by StubServer, builds a new RemoteConfigImpl and view model
 * for version code 61, calls getAppConfig and waits on the main looper until appConfig is set. The
 * first test walks each AppStatus, and the second stops the server and expects the last fetched
 * config back. The plain Application in @Config keeps the app's own application class out of these
 * tests.
 */
package cmoney.com.mroptions.view.launch

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import cmoney.com.mroptions.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchViewModelTest {
    @get:Rule
    val data = TemporaryFolder()
    /**
     * Started once per test and reused; later calls only rewrite the file and expect the new
     * values.
     */
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.shutdown()
    }

    /** Serves these remote-config values and runs LaunchViewModel's fetch (app version code 61). */
    private fun appConfig(values: String): AppConfig {
        File(data.root, "remote-config.json").writeText("""{"serverUrl": "${'$'}{server}", "realtimeWebSocketUrl": "${'$'}{ws}realtime", $values}""")
        if (server == null) server = StubServer(data.root).start()
        return fetch()
    }

    private fun fetch(): AppConfig {
        // FirebaseRemoteConfig.getInstance() returns the same default instance each time, so
        // values activated by one fetch are still there for the next view model.
        val remoteConfig = RemoteConfigImpl(RuntimeEnvironment.getApplication(), FirebaseRemoteConfig.getInstance())
        val viewModel = LaunchViewModel(remoteConfig, RemoteConfigSettingImpl(61, R.xml.remote_config_library_defaults))
        viewModel.getAppConfig()
        val end = System.currentTimeMillis() + 5000
        // If appConfig is still null after 5000 ms, the !! below throws instead of the test
        // hanging.
        while (viewModel.appConfig.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.appConfig.value!!
    }

    @Test
    fun eachStatusFromTheServedValues() {
        val config = appConfig(""""appStatus": "CanUse", "latestVersionCode": 61""")
        assertEquals(AppStatus.CanUse, config.appStatus)
        assertEquals(server!!.url, config.apiConfig.serverUrl)
        assertEquals(server!!.url.replaceFirst("http", "ws") + "realtime", config.realtimeConfig.realtimeWebSocketUrl)
        assertEquals(AppStatus.IsUnderReview, appConfig(""""appStatus": "IsUnderReview"""").appStatus)
        assertEquals(AppStatus.SuggestUpdate("新版上架"),
            appConfig(""""appStatus": "SuggestUpdate", "latestVersionCode": 62, "announcement": "新版上架"""").appStatus)
        // 70 is above 61, so the update is required; with no announcement served, the message is
        // empty.
        assertEquals(AppStatus.NeedUpdate(""), appConfig(""""appStatus": "NeedUpdate", "latestVersionCode": 70""").appStatus)
        // a build that is not older than the latest one is not asked to update
        assertEquals(AppStatus.CanUse, appConfig(""""appStatus": "NeedUpdate", "latestVersionCode": 61""").appStatus)
        assertEquals(AppStatus.IsInMaintain("維護中"),
            appConfig(""""appStatus": "IsInMaintain", "announcement": "維護中"""").appStatus)
    }

    @Test
    fun aFailedFetchFallsBackToTheActivatedValues() {
        val fetched = appConfig(""""appStatus": "SuggestUpdate", "latestVersionCode": 62""")
        server!!.shutdown()
        server = null
        // With the server gone the fetch fails, so this new file is never read and the result must
        // equal the activated SuggestUpdate config.
        File(data.root, "remote-config.json").writeText("""{"appStatus": "IsInMaintain"}""")
        assertEquals(fetched, fetch())
    }
}
