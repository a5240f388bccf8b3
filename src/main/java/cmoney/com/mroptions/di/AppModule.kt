/*
 * Sets up the Koin dependency graph for the app: shared singletons, the main backend Retrofit, a
 * separate chat-room service, and a set of repositories tied to an auth-token scope. The main
 * backend client rewrites each request's scheme, host and port from the current Setting and adds a
 * JSON trace header. Root-level factories hand out the repositories and MrOptionManager held in
 * the single auth-token scope. Closing that scope releases the manager, and the next lookup
 * rebuilds everything.
 */
package cmoney.com.mroptions.di

import android.content.Context
import android.liqi.com.library.cmoney.client.service.UserService
import cmoney.com.mroptions.model.additionalinformation.MrOptionManager
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepository
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.candlestick.futures.CandlestickFuturesDataManagerFactory
import cmoney.com.mroptions.model.additionalinformation.candlestick.futuresnight.CandlestickNightDataManagerFactory
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.CandlestickIndexDataManagerFactory
import cmoney.com.mroptions.model.additionalinformation.energy.EnergyRepository
import cmoney.com.mroptions.model.additionalinformation.energy.EnergyRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MarketLongShortRepository
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MarketLongShortRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueDataManagerFactory
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepository
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.supportingforce.SupportingForceRepository
import cmoney.com.mroptions.model.additionalinformation.supportingforce.SupportingForceRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.TransactionTypeStatisticRepository
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.TransactionTypeStatisticRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.TransactionTypeStatisticDataManagerFactory
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.TransactionTypeStatisticNightDataManagerFactory
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepository
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepositoryImpl
import cmoney.com.mroptions.model.notification.NotificationRepository
import cmoney.com.mroptions.model.notification.NotificationRepositoryImpl
import cmoney.com.mroptions.module.sharedpreferences.DomainSharedPreferencesManager
import cmoney.com.mroptions.utils.Constant
import com.privovio.additionalinformation.AdditionalInformation
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.log.ApiLog
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.chat.service.ChatRoomService
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fixed scope id, so at most one auth-token scope instance exists at a time; both
 * getAuthTokenBindScope and closeAuthTokenBindScope use this id.
 */
const val AUTH_TOKEN_SCOPE = "authTokenScope"

/**
 * Qualifier that selects the scope definition block declared further down.
 */
val AUTH_TOKEN_SCOPE_NAME = named(AUTH_TOKEN_SCOPE)

/**
 * App 共享的 Koin module
 */
val appModule = module {
    single { UserService.getInstance() }
    // get() resolves the constructor's single dependency by type from the container.
    single { NotificationRepositoryImpl(get()) as NotificationRepository }

    // Retrofit
    single(qualifier = BACKEND2_RETROFIT, createdAtStart = true) {
        // Built eagerly at Koin start because of createdAtStart. This needs the BACKEND2_GSON Gson
        // and BACKEND2_SETTING Setting to be defined already. The base URL only fixes the path
        // root, because the URL interceptor replaces scheme, host and port on every call.
        Retrofit.Builder()
            .baseUrl("https://www.backend.example/")
            .client(createOkHttpClient(androidContext()))
            .addConverterFactory(GsonConverterFactory.create(get(qualifier = BACKEND2_GSON)))
            .build()
    }

    // 聊天室服務
    single(createdAtStart = true, override = true) {
        // Uses its own OkHttpClient without the URL or trace interceptors, so chat requests go to
        // Constant.chatRoomUrl unchanged. override = true lets this ChatRoomService definition
        // replace an existing one of the same type.
        Retrofit.Builder()
            .baseUrl(Constant.chatRoomUrl)
            .client(
                OkHttpClient.Builder()
                    .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .callTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(get<Gson>(qualifier = BACKEND2_GSON)))
            .build()
            .create(ChatRoomService::class.java)
    }

    // Each of these root factories looks up the instance held by the auth-token scope and creates
    // the scope if needed. Callers get the same object until the scope is closed, then a fresh
    // one.
    factory { getAuthTokenBindScope().get<MarketLongShortRepository>() }
    factory { getAuthTokenBindScope().get<CandlestickRepository>() }
    factory { getAuthTokenBindScope().get<TrendForceRepository>() }
    factory { getAuthTokenBindScope().get<TransactionTypeStatisticRepository>() }
    factory { getAuthTokenBindScope().get<EnergyRepository>() }
    factory { getAuthTokenBindScope().get<SupportingForceRepository>() }
    factory { getAuthTokenBindScope().get<StethoscopeValueRepository>() }
    factory { getAuthTokenBindScope().get<MrOptionManager>() }

    // Every definition here lives as long as the scope instance. Each is created on first lookup
    // and dropped when closeAuthTokenBindScope runs.
    scope(AUTH_TOKEN_SCOPE_NAME) {
        scoped {
            // The last two get() calls resolve AdditionalInformationRevisitWeb and
            // DomainSharedPreferencesManager by type. onClose calls release on the manager when
            // the scope closes.
            createMrOptionManager(
                androidContext(),
                get(qualifier = BACKEND2_SETTING),
                get(),
                get()
            )
        } onClose { it?.release() }

        // Inside the scope, get() resolves from the scope's own definitions first and then from
        // the root module.
        scoped { MarketLongShortRepositoryImpl(get()) as MarketLongShortRepository }
        scoped { CandlestickRepositoryImpl(get()) as CandlestickRepository }
        scoped { TrendForceRepositoryImpl(get()) as TrendForceRepository }
        scoped { TransactionTypeStatisticRepositoryImpl(get()) as TransactionTypeStatisticRepository }
        scoped { EnergyRepositoryImpl(get()) as EnergyRepository }
        scoped { SupportingForceRepositoryImpl(get()) as SupportingForceRepository }
        scoped { StethoscopeValueRepositoryImpl(get()) as StethoscopeValueRepository }
    }
}

/**
 * Returns the live scope with the fixed id, or creates one from the AUTH_TOKEN_SCOPE_NAME
 * definitions.
 */
fun getAuthTokenBindScope() = KoinContextHandler.get().getOrCreateScope(AUTH_TOKEN_SCOPE, AUTH_TOKEN_SCOPE_NAME)

fun closeAuthTokenBindScope() {
    // Does nothing when no scope exists. Otherwise closing triggers the MrOptionManager onClose
    // release, and later lookups build new instances.
    KoinContextHandler.get().getScopeOrNull(AUTH_TOKEN_SCOPE)?.close()
}

/**
 * 建立 [OkHttpClient]
 */
private fun createOkHttpClient(context: Context): OkHttpClient {
    // Interceptors run in the order they are added, so the URL and trace interceptor sees the
    // request first. Each timeout is 30 seconds.
    return OkHttpClient.Builder()
        .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        .addUrlInterceptor()
        .addLogInterceptor()
        .addChuckerInterceptor(context)
        .connectTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}

/**
 * 在 [OkHttpClient] 中，加入 [Interceptor] 去替換 url
 */
private fun OkHttpClient.Builder.addUrlInterceptor(): OkHttpClient.Builder {
    // Setting and Gson are fetched once, when the client is built, from the global Koin instance.
    // The interceptor then keeps using these same objects.
    val setting: Setting = KoinJavaComponent.getKoin().get(qualifier = BACKEND2_SETTING)
    val gson: Gson = KoinJavaComponent.getKoin().get(qualifier = BACKEND2_GSON)
    return addInterceptor(object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // domainUrl is read on every request, so the target host follows the Setting's current
            // value. toHttpUrl throws IllegalArgumentException if the value is not a valid http or
            // https URL. The port comes from url.port, which falls back to the scheme default, for
            // example 443 for https.
            val url = setting.domainUrl.toHttpUrl()
            // Only scheme, host and port change; the path and query are kept. A call to path
            // /api/x with a domainUrl on http port 8080 keeps /api/x but goes out over http to
            // that host on 8080.
            val newUrl = request.url
                .newBuilder()
                .scheme(url.scheme)
                .host(url.host)
                .port(url.port)
                .build()
            // Built fresh for each request from app and device fields of the Setting.
            val apiLog = ApiLog(
                appId = setting.appId,
                platform = setting.platform.code,
                appVersion = setting.appVersion,
                manufacturer = setting.manufacturer,
                model = setting.model,
                osVersion = setting.osVersion
            )
            // The JSON string is sent as the cmoneyapi-trace-context header. addHeader appends, so
            // an existing header of that name stays alongside it.
            val traceContext = gson.toJson(apiLog)
            return chain.proceed(
                request.newBuilder()
                    .addHeader("cmoneyapi-trace-context", traceContext)
                    .url(newUrl)
                    .build()
            )
        }

    })
}

/**
 * 目前不加入任何 Interceptor，直接回傳
 */
private fun OkHttpClient.Builder.addLogInterceptor(): OkHttpClient.Builder {
    return this
}

/**
 * 目前不加入任何 Interceptor，直接回傳
 */
private fun OkHttpClient.Builder.addChuckerInterceptor(context: Context): OkHttpClient.Builder {
    return this
}

/**
 * Reads the websocket URL from preferences once, at creation. Because the manager is scoped, a
 * changed URL only takes effect after the scope is closed and rebuilt. The six data manager
 * factories are registered in a single call before the web implementation and request URL are set.
 */
fun createMrOptionManager(context: Context, setting: Setting, additionalInformationRevisitWeb: AdditionalInformationRevisitWeb, domainSharedPreferencesManager: DomainSharedPreferencesManager): MrOptionManager {
    val url = domainSharedPreferencesManager.realtimeWebSocketUrl
    return AdditionalInformation
        .managerBuilder(context, MrOptionManager::class.java, setting)
        .addMultipleDataManagerFactory(
            CandlestickFuturesDataManagerFactory(),
            CandlestickNightDataManagerFactory(),
            CandlestickIndexDataManagerFactory(),
            TransactionTypeStatisticDataManagerFactory(),
            TransactionTypeStatisticNightDataManagerFactory(),
            StethoscopeValueDataManagerFactory()
        )
        .setWebImpl(additionalInformationRevisitWeb)
        .setRequest(url)
        .build()
}
