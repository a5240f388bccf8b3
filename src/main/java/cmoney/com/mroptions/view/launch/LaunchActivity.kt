/*
 * Acts as the launch gate. It asks LaunchViewModel for the remote app configuration and stores the
 * realtime socket URL. Depending on the reported app status, it either opens the login library's
 * main screen or shows an update or maintenance dialog. Before handing off to login, it forwards
 * any redirect carried by the launching intent (web URL, live media id, push notification target
 * or dynamic link) to subjects on MrOptionsApplication, where later screens can pick them up. The
 * companion factories build the intents that reopen this activity with such redirects, and the
 * style builders at the end set how the login library's pages look.
 */
package cmoney.com.mroptions.view.launch

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.liqi.com.library.cmoney.client.service.UserService
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import cmoney.com.mroptions.BaseActivity
import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.getMediaId
import cmoney.com.mroptions.extension.getWebUrl
import cmoney.com.mroptions.model.DynamicLinkRouter
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.module.sharedpreferences.DomainSharedPreferencesManager
import cmoney.com.mroptions.service.CommonTargetType
import cmoney.com.mroptions.utils.DealLoginSuccess
import cmoney.com.mroptions.utils.DialogHelper
import cmoney.com.mroptions.utils.LoginCompositeDisposable
import cmoney.com.mroptions.view.MainActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Shows only the launch layout; a dialog or the login screen takes over once the config arrives.
 */
class LaunchActivity : BaseActivity() {

    /**
     * Source of the AppConfig LiveData observed in onCreate; Koin resolves it lazily on first
     * access.
     */
    private val launchViewModel: LaunchViewModel by viewModel()
    /**
     * Receives the realtime WebSocket URL from every config that arrives, before any status branch
     * runs.
     */
    private val domainSharedPreferenceManager: DomainSharedPreferencesManager by inject()

    companion object {

        // Private extra keys for the notification serial number, title, body and analytics id;
        // each factory below writes all four in the same way.
        private const val SN_KEY = "sn"
        private const val TITLE_KEY = "title"
        private const val CONTENT_KEY = "content"
        private const val ANALYTICS_ID_KEY = "analyticsId"

        // Public keys: a String web URL goes under ARGUMENT_URL and a Long media id under
        // ARGUMENT_LIVE, and startCMLoginPage reads both back.
        const val ARGUMENT_URL = "url"
        const val ARGUMENT_LIVE = "media_id"

        // The URL is later pushed to redirectURLSubject; if the extra is present but reads as
        // null, an empty string is pushed instead.
        fun createRedirectWebViewIntent(context: Context, url: String, sn: Long, analyticsId: Long, title: String, content: String): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            intent.putExtra(ARGUMENT_URL, url)
            intent.putExtra(SN_KEY, sn)
            intent.putExtra(ANALYTICS_ID_KEY, analyticsId)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(CONTENT_KEY, content)
            return intent
        }

        // A media id of 0 is treated as absent when read back, so passing 0 produces no live
        // redirect.
        fun createRedirectLiveIntent(context: Context, mediaId: Long, sn: Long, analyticsId: Long, title: String, content: String): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            intent.putExtra(ARGUMENT_LIVE, mediaId)
            intent.putExtra(SN_KEY, sn)
            intent.putExtra(ANALYTICS_ID_KEY, analyticsId)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(CONTENT_KEY, content)
            return intent
        }

        // The uri goes into the intent data rather than an extra, so checkDynamicLink can resolve
        // it through getDynamicLink(intent).
        fun createRedirectDynamicLinkRouterIntent(context: Context, uri: Uri, sn: Long, analyticsId: Long, title: String, content: String): Intent {
            val intent = Intent(context, LaunchActivity::class.java)
            intent.data = uri
            intent.putExtra(SN_KEY, sn)
            intent.putExtra(ANALYTICS_ID_KEY, analyticsId)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(CONTENT_KEY, content)
            return intent
        }
    }

    /**
     * The observer is registered before getAppConfig is called, and every emission re-runs the
     * status branch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_launch)

        launchViewModel.appConfig.observe(this, object : Observer<AppConfig> {
            override fun onChanged(config: AppConfig) {
                // Saved for every status, including the update and maintenance cases that never
                // reach login.
                domainSharedPreferenceManager.realtimeWebSocketUrl = config.realtimeConfig.realtimeWebSocketUrl
                // CanUse and IsUnderReview take the same path. SuggestUpdate also receives the
                // server URL, so its continue button can still start login.
                when (config.appStatus) {
                    is AppStatus.CanUse -> {
                        startCMLoginPage(config.apiConfig.serverUrl)
                    }
                    is AppStatus.IsUnderReview -> {
                        startCMLoginPage(config.apiConfig.serverUrl)
                    }
                    is AppStatus.SuggestUpdate -> {
                        showSuggestUpdateDialog(config.appStatus.announcement, config.apiConfig.serverUrl)
                    }
                    is AppStatus.NeedUpdate -> {
                        showNeedUpdateDialog(config.appStatus.announcement)
                    }
                    is AppStatus.IsInMaintain -> {
                        showMaintainDialog(config.appStatus.announcement)
                    }
                }
            }
        })

        // Starts the fetch whose result arrives through the observer above.
        launchViewModel.getAppConfig()
    }

    /**
     * Wraps the callback-based dynamic link lookup on the current intent in an Observable. On
     * success it emits only when the data has a link that DynamicLinkRouter.fromDeepLinkUri can
     * parse; a null result or an unparsable link emits nothing. On failure it emits
     * DynamicLinkRouter.EMPTY. No onComplete or onError call is made, so a subscriber sees at most
     * the single item from whichever listener fires.
     */
    private fun checkDynamicLink(): Observable<DynamicLinkRouter> {
        return Observable.create(ObservableOnSubscribe<DynamicLinkRouter> {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(object : OnSuccessListener<PendingDynamicLinkData?> {
                    override fun onSuccess(data: PendingDynamicLinkData?) {
                        data?.link?.let { uri ->
                            val router = DynamicLinkRouter.fromDeepLinkUri(uri)
                            router?.let { route -> it.onNext(route) }
                        }
                    }
                })
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(p0: Exception) {
                        it.onNext(DynamicLinkRouter.EMPTY)
                    }
                })
        })
    }

    /**
     * Hands the app over to the login library in a set order. The backend Setting gets the server
     * URL first, then pending redirects from the intent are published to the application subjects
     * and the dynamic link lookup is subscribed. Only after that does the login activity start and
     * this one finish.
     */
    private fun startCMLoginPage(serverUrl: String) {
        // The Setting comes from Koin under BACKEND2_SETTING and receives the same serverUrl that
        // is given to the support object below.
        getKoin().get<Setting>(
            qualifier = BACKEND2_SETTING
        ).setDomainUrl(serverUrl)

        // staffId and email are null when UserService has no saved account.
        val support = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            registerMemberPrivacyFunctionId = 29,
            domainUrl = serverUrl,
            staffId = UserService.instance.savedAccount?.guid,
            email = UserService.instance.savedAccount?.email,
            idToken = null,
            pushAppToken = MrOptionsApplication.deviceToken
        ).apply {
            // The apply block runs side effects on this activity's intent while the support object
            // is being built; it sets nothing on the support object itself.
            if (intent.hasExtra(ARGUMENT_URL)) {
                val redirectUrl = intent.getStringExtra(ARGUMENT_URL) ?: ""
                MrOptionsApplication.redirectURLSubject.onNext(redirectUrl)
            }
            if (intent.hasExtra(ARGUMENT_LIVE)) {
                val liveId = intent.getLongExtra(ARGUMENT_LIVE, 0L)
                // Example: an intent from createRedirectLiveIntent with mediaId 1234 emits 1234. A
                // missing extra reads as 0L and is dropped.
                if (liveId != 0L) {
                    MrOptionsApplication.redirectLiveSubject.onNext(liveId)
                }
            }
            val commonNotification = CommonNotification(intent)
            // When both target types are 0, the notification is neither logged as clicked nor
            // routed.
            if (commonNotification.commonTargetType != 0 ||
                commonNotification.targetType != 0
            ) {
                handleFCMNotification(commonNotification)
            }
        }
        val dealLoginSuccess = DealLoginSuccess()

        // The subscription is added to LoginCompositeDisposable rather than tied to this activity,
        // which finishes right after. The router reaches MrOptionsApplication.dynamicLinkRouter
        // whenever the lookup answers.
        checkDynamicLink()
            .subscribe(object : Consumer<DynamicLinkRouter> {
                override fun accept(router: DynamicLinkRouter) {
                    MrOptionsApplication.dynamicLinkRouter.onNext(router)
                }
            })
            .addTo(LoginCompositeDisposable.disposable)

        // The timer under "LGN_Login_succeed" starts just before the login screen launches.
        EventHelper.startRecordTime("LGN_Login_succeed")
        startActivity(
            LoginLibraryMainActivity.IntentBuilder(
                this,
                support,
                dealLoginSuccess
            )
                .setIsSingleUser(true)
                .setLoginStyleSetting(createLoginStyleSetting())
                .setRegisterStyleSetting(createRegisterStyleSetting())
                .setForgotPasswordStyleSetting(createForgotPasswordStyleSetting())
                .setVerifyCodeStyleSetting(createVerifyCodeStyleSetting())
                .build()
        )
        // Zero enter and exit animations keep the switch to login visually direct, and finish
        // removes the launch screen from the back stack.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Records the notification click first and only then routes the notification by its
     * commonTargetType.
     */
    private fun handleFCMNotification(commonNotification: CommonNotification) {
        // The click count is queued before any routing, so it is recorded even when the web URL is
        // missing or the target type falls to else.
        PushNotificationLogWorkerFactory.enqueueClickedCount(
            context = this,
            sn = commonNotification.sn,
            analyticsId = commonNotification.analyticsId,
            title = commonNotification.title,
            content = commonNotification.message
        )
        when (commonNotification.commonTargetType) {
            // For these two types, only the click count above is recorded.
            CommonTargetType.DOC_NO.value, CommonTargetType.ROOM_ID.value -> {
                // Nothing to do for these targets here
            }
            CommonTargetType.ANNOUNCEMENT.value -> {
                // Passes a dialog payload with the notification title, message and a confirm
                // button to MainActivity through its static sender.
                val data = MainActivity.NormalDialogData().apply {
                    title = commonNotification.title
                    message = commonNotification.message
                    positiveBtnText = getString(R.string.confirm)
                }
                MainActivity.notifyDialogDataSender.onNext(data)
            }
            CommonTargetType.WEB_URL.value -> {
                // Without a web URL, routing stops here, but the click count has already been
                // queued.
                val webUrl = commonNotification.getWebUrl()
                    ?: return
                val uri = Uri.parse(webUrl)
                // The web URL is first tried as a dynamic link. These callbacks touch only
                // application-level subjects and the log, so they can still run after this
                // activity has finished.
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(uri)
                    .addOnSuccessListener(object : OnSuccessListener<PendingDynamicLinkData?> {
                        override fun onSuccess(data: PendingDynamicLinkData?) {
                            // Any non-null result counts as a dynamic link: only a parsable link
                            // is sent to dynamicLinkRouter, and the plain URL is never used, even
                            // if the link itself is null.
                            if (data != null) {
                                data.link?.let { link ->
                                    val dynamicLink = DynamicLinkRouter.fromDeepLinkUri(link)
                                    dynamicLink?.let {
                                        MrOptionsApplication.dynamicLinkRouter.onNext(it)
                                    }
                                }
                                // Returning here keeps a resolved dynamic link from also opening
                                // as a web redirect.
                                return
                            }
                            // Reached only when the lookup returns no data, so the URL is handled
                            // as an ordinary web redirect.
                            MrOptionsApplication.redirectURLSubject.onNext(webUrl)
                        }
                    })
                    .addOnFailureListener(object : OnFailureListener {
                        override fun onFailure(it: Exception) {
                            // A failed lookup is only logged, so neither a dynamic link nor a web
                            // redirect is sent.
                            Timber.e(it)
                        }
                    })
            }
            CommonTargetType.MEDIA.value -> {
                val mediaId = commonNotification.getMediaId()
                // A null or 0 media id is ignored, matching the ARGUMENT_LIVE rule in
                // startCMLoginPage.
                mediaId?.takeIf { it != 0L }?.let {
                    MrOptionsApplication.redirectLiveSubject.onNext(it)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Forced update: the only button opens the store page and finishes this activity, so this
     * dialog offers no path to login.
     */
    private fun showNeedUpdateDialog(announcement: String) {
        // An empty announcement from the config falls back to the built-in new-version text.
        val updateMessage = if (announcement.isNotEmpty()) announcement else {
            getString(R.string.has_new_version_goto_update)
        }
        DialogHelper.showOneButton(
            this,
            getString(R.string.announcement),
            updateMessage,
            false,
            getString(R.string.go_to_store),
            object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // The store URL comes from a format string resource filled in with the fixed
                    // package id.
                    val url = getString(R.string.format_google_play_store_url, "com.privovio.mroptions")
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    // NO_HISTORY keeps the store page out of the activity history, and
                    // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    startActivity(intent)
                    finish()
                }
            })
    }

    /**
     * Optional update: continuing starts login with the server URL captured from the config, while
     * the store button behaves like the one in the forced update dialog.
     */
    private fun showSuggestUpdateDialog(announcement: String, serverUrl: String) {
        // The same fallback as the forced update applies when the announcement is empty.
        val updateMessage = if (announcement.isNotEmpty()) announcement else {
            getString(R.string.has_new_version_goto_update)
        }

        DialogHelper.showCustomTwoButton(
            this,
            getString(R.string.announcement),
            updateMessage,
            getString(R.string.text_continue_use),
            getString(R.string.go_to_store),
            false,
            object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // Runs the same handoff as the CanUse case, including publishing the intent's
                    // redirects.
                    startCMLoginPage(serverUrl)
                }
            },
            object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            getString(
                                R.string.format_google_play_store_url,
                                "com.privovio.mroptions"
                            )
                        )
                    )
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    startActivity(intent)
                    finish()
                }
            })
    }

    /**
     * Maintenance: an empty announcement falls back to the maintenance text.
     */
    private fun showMaintainDialog(announcement: String) {
        val updateMessage = if (announcement.isNotEmpty()) announcement else {
            getString(R.string.in_maintain)
        }
        DialogHelper.showOneButton(
            this,
            getString(R.string.announcement),
            updateMessage,
            false,
            null,
            object : DialogInterface.OnClickListener {
                // The only listener finishes this activity, so the app closes without reaching
                // login.
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    finish()
                }
            })
    }

    //region ---------------------Create login page style setting---------------------
    private fun createLoginStyleSetting(): LoginStyleSetting {
        // The login page and its first-use page each get a separate createLoginButtonStyle call,
        // so the two pages do not share a builder instance.
        return LoginStyleSetting.Builder()
            .setBackgroundImgResId(R.drawable.login_background)
            .setTopForegroundImgResId(0)
            .setTopAppLogoImgResId(R.drawable.login_app_logo)
            .setEditTextBackgroundColor(android.R.color.white)
            .setEditTextBorderColor(android.R.color.white)
            .setEditTextHintColorLogin(R.color.red_c83434)
            .setEditTextTextColor(android.R.color.black)
            .setEditTextLoginAccountStartNoInputDrawable(R.drawable.icon_login_account)
            .setEditTextLoginAccountStartActiveDrawable(R.drawable.icon_login_account)
            .setEditTextLoginPasswordStartNoInputDrawable(R.drawable.icon_login_password)
            .setEditTextLoginPasswordStartActiveDrawable(R.drawable.icon_login_password)
            .setRegistryTextColor(android.R.color.white)
            .setForgotPasswordTextColor(android.R.color.white)
            .setRememberTextColor(android.R.color.white)
            .setLoginRequestButtonStyleSettingBuilder(createLoginButtonStyle())
            .setFirstUseButtonStyleSetting(createLoginButtonStyle())
            .setFirstUseBackgroundResId(R.drawable.login_background)
            .setFirstUseTopLogoImg(R.drawable.login_app_logo)
            .setFirstUseHasAccountTextColor(android.R.color.white)
            .setFirstUseCanClose(false)
            .setFirstUsePageCloseIconDrawable(0)
            .setLoginRememberPasswordSwitchOffBackground(R.drawable.btn_login_switch_off)
            .setLoginRememberPasswordSwitchOnBackground(R.drawable.btn_login_switch_on)
            .build()
    }

    private fun createRegisterStyleSetting(): RegisterStyleSetting {
        // Registration uses the general button style and keeps a guest option, with red border and
        // text for invalid input.
        return RegisterStyleSetting.Builder()
            .setBackgroundColor(android.R.color.white)
            .setTitleTextColor(android.R.color.white)
            .setCountryCodeTextColor(R.color.gray_b0b0b0)
            .setCountryCodeSeparateLineColor(R.color.gray_d7d7d7)
            .setEditTextTitleInfoTextColor(android.R.color.black)
            .setEditTextTextColor(android.R.color.black)
            .setEditTextHintTextColor(R.color.gray_6b6b6b)
            .setEditTextBorderColor(R.color.gray_a3978f)
            .setEditTextBorderWidth(R.dimen._1sdp)
            .setEditTextBackgroundColor(android.R.color.white)
            .setEditTextInvalidBorderColor(R.color.red_ff4545)
            .setEditTextInvalidTextColor(R.color.red_ff4545)
            .setRegisterButtonStyleSettingBuilder(createButtonStyle())
            .setSeparateLineColor(R.color.gray_a0a0a0)
            .setSeparateTextColor(R.color.gray_bfbebe)
            .setGuestButtonStyle(false)
            .setRegisterIsNeedGuest(true)
            .setPolicyTextColor(R.color.gray_d7d7d7)
            .build()
    }

    private fun createVerifyCodeStyleSetting(): VerifyCodeStyleSetting {
        // The request button and the success button each receive a new builder from
        // createButtonStyle.
        return VerifyCodeStyleSetting.Builder()
            .setTitleTextColor(android.R.color.white)
            .setBackgroundColor(android.R.color.white)
            .setVerifyCodeDurationTextColor(R.color.gray_a0a0a0)
            .setVerifyCodeSendHasDoneInfoTextColor(android.R.color.black)
            .setCellphoneTextColor(R.color.orange_ff7800)
            .setEditTextInputInfoTextColor(android.R.color.black)
            .setEditTextBackgroundColor(android.R.color.white)
            .setEditTextTextColor(android.R.color.black)
            .setEditTextHintTextColor(R.color.gray_6b6b6b)
            .setEditTextBorderColor(R.color.gray_a3978f)
            .setEditTextBorderWidth(R.dimen._1sdp)
            .setResendButtonEnableTextColor(R.color.orange_ff7800)
            .setResendButtonUnableTextColor(R.color.gray_a0a0a0)
            .setRequestButtonStyleSettingBuilder(createButtonStyle())
            .setVerifySuccessImage(R.drawable.ic_singup_ok)
            .setVerifySuccessInfoTextColor(android.R.color.black)
            .setSuccessAndUseAppButtonStyleSettingBuilder(createButtonStyle())
            .build()
    }

    private fun createForgotPasswordStyleSetting(): ForgotPasswordStyleSetting {
        // Tabs and the next-step button share colorPrimaryDark, and unselected tabs have a
        // transparent background.
        return ForgotPasswordStyleSetting.Builder()
            .setBackgroundColor(android.R.color.white)
            .setPageInfoTextColor(android.R.color.black)
            .setTitleColor(android.R.color.white)
            .setTabIndicatorColor(R.color.colorPrimaryDark)
            .setSelectedTabTextColor(R.color.gray_f3f3f3)
            .setTabBorderColor(R.color.colorPrimaryDark)
            .setTabBorderWidth(R.dimen._1sdp)
            .setUnselectedTabBackground(android.R.color.transparent)
            .setUnselectedTabTextColor(R.color.gray_b3b3b3)
            .setEditTextBackgroundColor(android.R.color.white)
            .setEditTextBorderColor(R.color.gray_a3978f)
            .setEditTextTextColor(R.color.gray_6b6b6b)
            .setEditTextBorderWidth(R.dimen._1sdp)
            .setCountryCodeTextColor(R.color.gray_b0b0b0)
            .setCountryCodeSeparateLineColor(R.color.gray_d7d7d7)
            .setNextStepButtonStyleSettingBuilder(createButtonStyle())
            .build()
    }

    /**
     * Returns the Builder without calling build because the style setters above take the Builder
     * itself. It sets colors for the enable, active and unable states; unable is transparent with
     * orange text and border.
     */
    private fun createLoginButtonStyle(): ButtonStyleSetting.Builder {
        return ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.orange_de8f00)
            .setActiveBackgroundColor(R.color.orange_eabd6b)
            .setUnableBackgroundColor(android.R.color.transparent)
            .setEnableTextColor(android.R.color.white)
            .setActiveTextColor(android.R.color.white)
            .setUnableTextColor(R.color.orange_de8f00)
            .setEnableBorderColor(R.color.orange_de8f00)
            .setActiveBorderColor(R.color.orange_eabd6b)
            .setUnableBorderColor(R.color.orange_de8f00)
            .setBorderWidth(R.dimen._2sdp)
    }

    private fun createButtonStyle(): ButtonStyleSetting.Builder {
        // Same state layout as createLoginButtonStyle, with colorPrimaryDark and a dark gray in
        // place of the orange colors. Each call returns a new, unshared builder.
        return ButtonStyleSetting.Builder()
            .setEnableBackgroundColor(R.color.colorPrimaryDark)
            .setActiveBackgroundColor(R.color.gray_2a2d3a)
            .setUnableBackgroundColor(android.R.color.transparent)
            .setEnableTextColor(android.R.color.white)
            .setActiveTextColor(android.R.color.white)
            .setUnableTextColor(R.color.colorPrimaryDark)
            .setEnableBorderColor(R.color.colorPrimaryDark)
            .setActiveBorderColor(R.color.gray_2a2d3a)
            .setUnableBorderColor(R.color.colorPrimaryDark)
            .setBorderWidth(R.dimen._2sdp)
    }
    //endregion
}
