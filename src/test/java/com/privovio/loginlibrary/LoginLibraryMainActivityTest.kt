package com.privovio.loginlibrary

import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.widget.Button
import android.widget.EditText
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginLibraryMainActivityTest {
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: StubServer

    /** The app's side of the sign-in: records what it is handed. */
    class RecordingLoginSuccess : IDealLoginSuccess {
        val results = ArrayList<LoginResultInfo>()
        override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {
            results.add(loginResultInfo)
        }
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @Before
    fun startServerAndKoin() {
        server = StubServer(data.root).start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(backendBaseModule, identityProviderServiceModule, loginSharedPreferencesModule, module {
                single(BACKEND2_RETROFIT) {
                    Retrofit.Builder().baseUrl(System.getProperty(StubServer.URL_PROPERTY)!!)
                        .addConverterFactory(GsonConverterFactory.create()).build()
                }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun emptyAccountGoesNowhereThenAnAccountSignsInUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val loginSuccess = RecordingLoginSuccess()
        val support = LoginLibraryMainActivity.IntentBuilder.BackportSupport(29, server.url, null, null, null, null)
        val intent = LoginLibraryMainActivity.IntentBuilder(app, support, loginSuccess).setIsSingleUser(true).build()
        val activity = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, intent).setup().get()
        val account = activity.window.decorView.findViewWithTag<EditText>(LoginLibraryMainActivity.ACCOUNT_TAG)
        val login = activity.window.decorView.findViewWithTag<Button>(LoginLibraryMainActivity.LOGIN_TAG)

        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(account.error.isNotEmpty())
        assertTrue(loginSuccess.results.isEmpty())

        account.setText("member@example.com")
        login.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (loginSuccess.results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val result = loginSuccess.results.single()
        val setting = KoinJavaComponent.get(Setting::class.java, BACKEND2_SETTING)
        assertEquals("member@example.com", result.account)
        assertTrue(result.memberGuid.isNotEmpty())
        assertEquals(result.memberGuid, setting.identityToken.memberGuid)
        assertEquals(AuthType.FREE, result.authType)
    }
}
