/*
 * Sets up the process when the app starts: it registers Tink, starts Koin with the full module
 * list, fills in the shared backend Setting, picks a Timber tree, and wires login events, Nammu
 * and the chat API client. A companion object holds process-wide state that other code reads: the
 * application context and several BehaviorSubjects, one of which AppLifecycleListener feeds with
 * foreground and background changes. The order inside onCreate matters, because later steps read
 * Koin definitions and the instance field that earlier steps set up. CrashReportingTree sends only
 * warning and error throwables to Crashlytics.
 */
package cmoney.com.mroptions

import android.app.Application
import android.content.Context
import android.liqi.com.library.cmoney.client.service.manager.APIClientManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import cmoney.com.mroptions.di.appModule
import cmoney.com.mroptions.di.remoteConfigModule
import cmoney.com.mroptions.di.sharedPreferencesModule
import cmoney.com.mroptions.di.viewModule
import cmoney.com.mroptions.model.DynamicLinkRouter
import cmoney.com.mroptions.model.KeyParams
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.Constant
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.chat.di.chatServiceModule
import com.privovio.backend2.chat.service.ChatRoomService
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.notification2.di.notification2ServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.additioninformationrevisit.di.additionalInformationRevisitServiceModule
import com.privovio.chat.di.chatApiModule
import com.privovio.chat.di.chatDatabaseModule
import com.privovio.chat.di.chatModelModule
import com.privovio.chat.di.chatParserModule
import com.privovio.chat.di.chatSharedPreferencesModule
import com.privovio.chat.di.chatViewModelModule
import com.privovio.chat.stickers.di.stickerConfigModule
import com.privovio.chat.stickers.di.stickerViewModelModule
import com.privovio.community.di.communityBaseModule
import com.privovio.community.di.communityDatabaseModule
import com.privovio.community.di.communityHelperModule
import com.privovio.community.di.communityLocalDataSourceModule
import com.privovio.community.di.communityParserModule
import com.privovio.community.di.communityRemoteDataSourceModule
import com.privovio.community.di.communityRemoteServiceModule
import com.privovio.community.di.communityRepositoryModule
import com.privovio.community.di.communityUseCaseModule
import com.privovio.community.di.communityViewModelModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.crypto.di.KeyStoreAesParam
import com.privovio.crypto.di.keyStoreAesModule
import com.privovio.crypto.di.tinkAesModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.purchase.di.purchaseUseCaseModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module
import pl.tajchert.nammu.Nammu
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.TimeUnit

class MrOptionsApplication : Application() {

    /**
     * Created lazily on first access, which happens when onCreate registers it with the process
     * lifecycle.
     */
    private val lifecycleListener: AppLifecycleListener by lazy {
        AppLifecycleListener()
    }

    /**
     * The only definition in this module is a ChatRoomService with its own Retrofit and OkHttp
     * setup. It is flagged to override, so it can replace a ChatRoomService that an earlier module
     * in the list already registered, and it is built on first request rather than at startup.
     */
    private val replaceServiceModule = module(override = false, createdAtStart = false) {
        single<ChatRoomService>(override = true) {
            val retrofit = Retrofit.Builder()
                .baseUrl("https://talk.chatservice.example/")
            // All four timeouts are 30 seconds. callTimeout bounds the whole call, redirects and
            // retries included, on top of the separate connect, read and write limits.
            val okHttpClient = OkHttpClient.Builder()
                .connectionSpecs(
                    listOf(
                        ConnectionSpec.COMPATIBLE_TLS,
                        ConnectionSpec.CLEARTEXT
                    )
                )
                .connectTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            retrofit
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(get(BACKEND2_GSON)))
                .build()
                .create(ChatRoomService::class.java)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before startKoin so that Tink is registered before any tinkAesModule definition can
        // be resolved.
        CryptoHelper.registerTink()
        startKoin {
            androidContext(this@MrOptionsApplication)
            // replaceServiceModule comes after chatServiceModule in this list, so its overriding
            // ChatRoomService is the one kept if that module declares one too.
            loadKoinModules(
                listOf(
                    viewModule,
                    backendBaseModule,
                    notification2ServiceModule,
                    chatServiceModule,
                    chatParserModule,
                    chatApiModule,
                    chatSharedPreferencesModule,
                    chatDatabaseModule,
                    chatViewModelModule,
                    chatModelModule,
                    stickerConfigModule,
                    stickerViewModelModule,
                    replaceServiceModule,
                    memberProfileCacheModule,
                    visitBindRepositoryModule,
                    visitBindViewModelModule,
                    identityProviderServiceModule,
                    cellphoneServiceModule,
                    commonServiceModule,
                    notificationServiceModule,
                    billingServiceModule,
                    loginServiceModule,
                    loginSharedPreferencesModule,
                    purchaseUseCaseModule,
                    tinkAesModule("tink_sharedPreferences_aes"),
                    keyStoreAesModule(
                        KeyStoreAesParam(
                            keyName = "key_store_sharedPreferences_aes",
                            inputAesList = listOf(
                                KeyParams.InputAes.keySet
                            )
                        )
                    ),
                    communityBaseModule,
                    communityViewModelModule,
                    communityRepositoryModule,
                    communityLocalDataSourceModule,
                    communityRemoteDataSourceModule,
                    communityDatabaseModule,
                    communityRemoteServiceModule,
                    commonServiceModule,
                    realtimeAfterMarketServiceModule,
                    mobileOceanServiceModule,
                    oceanServiceModule,
                    notesServiceModule,
                    mediaServiceModule,
                    communityHelperModule,
                    communityUseCaseModule,
                    communityParserModule,
                    additionalInformationRevisitServiceModule,
                    appModule,
                    remoteConfigModule,
                    sharedPreferencesModule,
                )
            )
        }
        // Placed after startKoin, once keyStoreAesModule and tinkAesModule are registered.
        CryptoHelper.initKeyStoreAesSource()
        // The Setting resolved under BACKEND2_SETTING is changed in place, so any component
        // holding the same object sees these values; this step comes before the rest of startup.
        val setting = getKoin().get<Setting>(BACKEND2_SETTING)
        setting.appId = Constant.AppId
        setting.clientId = "YOUR_CLIENT_ID"
        setting.platform = Platform.Android
        setting.appVersion = "1.2.3"

        // With allowDebugLog set, DebugTree sends output to Logcat. Otherwise only
        // CrashReportingTree is planted, so plain log messages go nowhere.
        if (Constant.Debug.allowDebugLog)
            Timber.plant(Timber.DebugTree())
        else
            Timber.plant(CrashReportingTree())


        // instance is lateinit, so reading appContext before this assignment throws
        // UninitializedPropertyAccessException.
        instance = this
        // From here on, the ON_START and ON_STOP events of the whole process drive
        // isAppInForeground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)

        // EventHelper is initialised before the login listener is registered, because that
        // listener forwards to it.
        EventHelper.init(this)
        LoginHelper.registerEventListener(
            object : LoginEventListener {
                // Passes its LoginChineseEvent to the same helper, which takes a LoginEvent, so
                // both kinds of event are logged the same way.
                override fun onLogChinese(event: LoginChineseEvent) {
                    logEvent(event)
                }

                override fun onLogEvent(event: LoginEvent) {
                    logEvent(event)
                }

                private fun logEvent(event: LoginEvent) {
                    // An event with no parameters uses the name-only overload; otherwise the name
                    // and the parameter map are sent together.
                    if(event.parameters.isEmpty()) {
                        EventHelper.logEvent(event.name)
                    } else {
                        EventHelper.logEvent(event.name, event.parameters)
                    }
                }
            }
        )
        Nammu.init(applicationContext)
        // Configures the chat client with this Application, the app id and the chat room id from
        // Constant.
        val clientConfiguration = APIClientManager.ClientConfiguration(this,
            Constant.AppId,
            Constant.AppChatRoomID)
        APIClientManager.config(clientConfiguration)

        // Hide logger logs
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    /** A tree which logs important information for crash reporting.  */
    private class CrashReportingTree : Timber.Tree() {
        /**
         * Receives every Timber call made after this tree is planted in onCreate.
         */
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        ) {
            // Drops verbose, debug and info output and anything logged without a throwable. For
            // example, Timber.e("failed") is ignored, while Timber.e(exception) reaches
            // Crashlytics.
            if (priority == Log.VERBOSE ||
                priority == Log.DEBUG ||
                priority == Log.INFO ||
                t == null
            ) {
                return
            }
            // Errors and warnings are both reported as non-fatal exceptions; ASSERT falls through
            // both branches and is dropped.
            if (priority == Log.ERROR) {
                FirebaseCrashlytics.getInstance().recordException(t)
            } else if (priority == Log.WARN) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }

    /**
     * Its callbacks push into the companion's isAppInForeground, and they report nothing until
     * onCreate adds this listener as an observer.
     */
    class AppLifecycleListener : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            // The process-wide ON_START fires when the first activity of the app starts.
            isAppInForeground.onNext(true)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackGround() {
            // ProcessLifecycleOwner sends ON_STOP a short time after the last activity stops, so a
            // quick configuration change does not emit false.
            isAppInForeground.onNext(false)
        }
    }

    companion object {
        private lateinit var instance: MrOptionsApplication

        /**
         * 如果app現在位於 fore ground 為true
         */
        val isAppInForeground: BehaviorSubject<Boolean> = BehaviorSubject.create()

        /**
         * Replays the last posted router to late subscribers, so a link that arrives before a
         * screen subscribes still reaches it.
         */
        val dynamicLinkRouter: BehaviorSubject<DynamicLinkRouter> = BehaviorSubject.create()

        /**
         * Null until other code stores a token, so readers must handle null.
         */
        var deviceToken: String? = null

        /**
         * Reads instance on each access, so it works only after onCreate has run.
         */
        val appContext: Context
            get() = instance.applicationContext

        /**
         * Both subjects start empty and replay only their newest value to each new subscriber.
         */
        val redirectURLSubject = BehaviorSubject.create<String>()
        val redirectLiveSubject = BehaviorSubject.create<Long>()
    }
}
