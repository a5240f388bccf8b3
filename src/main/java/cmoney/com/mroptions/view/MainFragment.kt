/*
 * Hosts the app's five bottom-tab screens in one fragment and routes outside navigation requests
 * into them. setViews builds the tab bar. onActivityCreated either creates the five child
 * fragments and loads them as roots, or looks up existing ones by tag, then starts handling
 * dynamic-link routes. From then on, tab selection shows one child and hides the previous one, all
 * through the shared mFragments array. bindData watches for logout and replaces the activity with
 * the login library's screen, styled by the private create…StyleSetting builders. Every Rx
 * subscription is added to the single disposable so they all end together.
 */
package cmoney.com.mroptions.view

import android.liqi.com.library.cmoney.client.service.CurrentLoginStatus
import android.liqi.com.library.cmoney.client.service.UserService
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.extension.startWithoutTabs
import cmoney.com.mroptions.model.DynamicLinkRouter
import cmoney.com.mroptions.utils.DealLoginSuccess
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.LoginWebHelper
import cmoney.com.mroptions.view.custom.BottomBar
import cmoney.com.mroptions.view.custom.BottomBarTab
import cmoney.com.mroptions.view.diagnosis.DiagnosisMainFragment
import cmoney.com.mroptions.view.forum.ForumMainFragment
import cmoney.com.mroptions.view.media.MediaMainFragment
import cmoney.com.mroptions.view.more.MoreMainFragment
import cmoney.com.mroptions.view.stethoscope.StethoscopeMainFragment
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.getKoin

class MainFragment : TemplateFragment() {

    companion object {
        /**
         * Creates the fragment and attaches the given bundle unchanged as its arguments.
         */
        fun newInstance(bundle: Bundle): MainFragment {
            val fragment = MainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each fragment emitted here is passed to start() by the subscription made in initOthers, so
     * that subscription must exist before anything is emitted, or the emission is lost.
     */
    private val rootNavigateSubject = PublishSubject.create<BaseFragment>()

    /**
     * Five slots indexed by bottom-bar position: 0 stethoscope, 1 diagnosis, 2 forum, 3 media, 4
     * more. They are filled in onActivityCreated and read by the tab listener and the route
     * handlers. A slot stays null if its tag lookup fails on the restore path.
     */
    private val mFragments = arrayOfNulls<BaseFragment>(5)

    override fun setViews(view: View) {
        // init bottom
        view.findViewById<BottomBar>(R.id.bottomBar).run {
            // The order of these addItem calls fixes each tab's position, and that position must
            // match the index in mFragments. For example, the fourth call makes position 3 the
            // media tab, which is what setCurrentItem(3) below selects.
            addItem(BottomBarTab(context, R.drawable.main_tab_state_analytics, getString(R.string.main_tab_0)))
            addItem(BottomBarTab(context, R.drawable.main_tab_state_diagnosis, getString(R.string.main_tab_1)))
            addItem(BottomBarTab(context, R.drawable.main_tab_state_chat, getString(R.string.main_tab_2)))
            addItem(BottomBarTab(context, R.drawable.main_tab_state_media, getString(R.string.main_tab_3)))
            addItem(BottomBarTab(context, R.drawable.main_tab_state_more, getString(R.string.main_tab_4)))
            setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
                override fun onTabSelected(position: Int, prePosition: Int) {
                    // Shows the fragment for the new position and hides the one for the previous
                    // position. Both arguments may be null if a slot was not restored.
                    showHideFragment(mFragments[position], mFragments[prePosition])
                }

                override fun onTabUnselected(position: Int) {}

                override fun onTabReselected(position: Int) {}
            })
        }
    }

    override fun initOthers(view: View) {
        // The emitted fragment is started from this fragment, and the subscription lives in
        // disposable with the others.
        rootNavigateSubject.subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { start(it) }
            .addTo(disposable)
    }

    override fun bindData() {
        // skip(1) drops the first emission, so the body only runs for later changes. It reads
        // savedAccount and discards the result.
        UserService.instance
            .userSubject
            .skip(1)
            .subscribe {
                UserService.instance.savedAccount
            }
            .addTo(disposable)

        //登出事件
        UserService.instance.currentLoginStatus
            .skip(1)
            .distinctUntilChanged()
            .filter { it == CurrentLoginStatus.LOGOUT }
            .subscribe {
                // This body runs only for a transition into LOGOUT after the first status. skip(1)
                // drops the first value, and distinctUntilChanged drops repeats, so the sequence
                // LOGIN, LOGOUT, LOGOUT opens the login screen once.
                val setting: Setting = getKoin().get(BACKEND2_SETTING)
                val memberProfileCache: MemberProfileCache = getKoin().get()
                // Prefers the login email. Otherwise the cellphone is normalised by replacing
                // "+886 " with "0" and removing dashes, so "+886 912-345-678" becomes
                // "0912345678".
                val cellPhone = if (memberProfileCache.data.loginEmail.isNotEmpty()) memberProfileCache.data.loginEmail
                else memberProfileCache.data.cellphone.replace("+886 ", "0").replace("-", "")

                // requireContext throws if a logout arrives while the fragment is not attached.
                val context = requireContext()
                // The backend domain, member guid, the account string built above and the device
                // token are handed to the login library. The four style builders below then
                // configure its login, register, forgot-password and verify-code screens.
                val intent = LoginLibraryMainActivity.IntentBuilder(
                    context,
                    LoginLibraryMainActivity.IntentBuilder.BackportSupport(
                        29,
                        setting.domainUrl,
                        setting.identityToken.memberGuid,
                        cellPhone,
                        null,
                        MrOptionsApplication.deviceToken
                    ),
                    DealLoginSuccess()
                ).setIsSingleUser(true)
                    .setLoginStyleSetting(createLoginStyleSetting())
                    .setRegisterStyleSetting(createRegisterStyleSetting())
                    .setForgotPasswordStyleSetting(createForgotPasswordStyleSetting())
                    .setVerifyCodeStyleSetting(createVerifyCodeStyleSetting())
                    .build()
                // The login activity is started before the current activity is finished, so the
                // login screen replaces this one. activity?.finish() does nothing when the
                // fragment is already detached.
                startActivity(intent)
                activity?.finish()
            }
            .addTo(disposable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This separate array is what is passed as the vararg to loadMultipleRootFragment, and it
        // holds the same five instances as mFragments.
        val initialFragments = arrayOfNulls<BaseFragment>(5)
        // Finding the stethoscope fragment by its class simple name is the only test for whether
        // the children already exist, for example after the activity was recreated.
        val baseFragment = childFragmentManager.findFragmentByTag(StethoscopeMainFragment::class.simpleName) as BaseFragment?
        if (baseFragment == null) {
            mFragments[0] = StethoscopeMainFragment.newInstance()
            mFragments[1] = DiagnosisMainFragment.newInstance()
            mFragments[2] = ForumMainFragment.newInstance()
            mFragments[3] = MediaMainFragment.newInstance()
            mFragments[4] = MoreMainFragment.newInstance()


            initialFragments[0] = mFragments[0]
            initialFragments[1] = mFragments[1]
            initialFragments[2] = mFragments[2]
            initialFragments[3] = mFragments[3]
            initialFragments[4] = mFragments[4]

            // Passes the container, 0 (the first tab's index) and the five fragments in tab order.
            loadMultipleRootFragment(R.id.fragment_container, 0, *initialFragments)
        } else {
            // The restore path assumes every child was tagged with its class simple name. Any of
            // the other four lookups that returns null leaves that slot null.
            mFragments[0] = baseFragment
            mFragments[1] = childFragmentManager.findFragmentByTag(DiagnosisMainFragment::class.simpleName) as BaseFragment?
            mFragments[2] = childFragmentManager.findFragmentByTag(ForumMainFragment::class.simpleName) as BaseFragment?
            mFragments[3] = childFragmentManager.findFragmentByTag(MediaMainFragment::class.simpleName) as BaseFragment?
            mFragments[4] = childFragmentManager.findFragmentByTag(MoreMainFragment::class.simpleName) as BaseFragment?
        }

        FullScreenFragmentHelper.registerRoot(this)

        //是否由 Dynamic Link 跳轉頁面
        handleDynamicLinkRouter()
    }

    private fun handleDynamicLinkRouter() {
        // Routes are delayed by 500 ms and moved to the main thread. Each one is then handled
        // inside launchWhenResumed, so it waits until the fragment is resumed before switching
        // tabs or opening pages.
        MrOptionsApplication.dynamicLinkRouter
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                lifecycleScope.launchWhenResumed {
                    when (it) {
                        is DynamicLinkRouter.Scope -> {
                            handleScopePage(it)
                        }
                        is DynamicLinkRouter.Diagnosis -> {
                            handleDiagnosisPage(it)
                        }
                        is DynamicLinkRouter.Article -> {
                            handleArticle(it)
                        }
                        // EMPTY is the value every handler publishes once it has consumed a route,
                        // and nothing is done for it.
                        DynamicLinkRouter.EMPTY -> {}
                    }
                }
            }, {
                // Errors are only printed as an empty line. By Rx rules, onError also ends this
                // subscription, so later routes are no longer handled.
                println()
            })
            .addTo(disposable)

        // A pushed web URL opens the in-app web page and a pushed live id the media tab; publishing "" or 0 marks
        // each as used, as EMPTY does for the route.
        MrOptionsApplication.redirectURLSubject.filter { it.isNotEmpty() }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                lifecycleScope.launchWhenResumed {
                    startWithoutTabs(R.id.fragment_container, WebViewFragment.newInstance(it))
                    MrOptionsApplication.redirectURLSubject.onNext("")
                }
            }.addTo(disposable)
        // Only a non-zero id matters here. The id's value is not passed on, only the media tab is
        // selected.
        MrOptionsApplication.redirectLiveSubject.filter { it != 0L }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                lifecycleScope.launchWhenResumed {
                    view?.findViewById<BottomBar>(R.id.bottomBar)?.setCurrentItem(3)
                    MrOptionsApplication.redirectLiveSubject.onNext(0L)
                }
            }.addTo(disposable)
    }

    /**
     * 點擊dynamic link才有機會進入此function
     */
    private fun handleScopePage(router: DynamicLinkRouter.Scope) {
        // Selecting tab 0 triggers the tab listener, which shows mFragments[0]. The sub-page is
        // then chosen by the enum's ordinal. The as? cast skips the call if the slot is null or
        // holds another type.
        view?.findViewById<BottomBar>(R.id.bottomBar)?.setCurrentItem(0)
        (mFragments[0] as? StethoscopeMainFragment)?.switchSubPage(router.subPage.ordinal)


        // EMPTY is published even when view is null and no tab could be selected, so the route is
        // consumed either way.
        MrOptionsApplication.dynamicLinkRouter.onNext(DynamicLinkRouter.EMPTY)
    }

    /**
     * 點擊dynamic link才有機會進入此function
     */
    private fun handleDiagnosisPage(router: DynamicLinkRouter.Diagnosis) {
        // Same flow as handleScopePage, but for tab 1: the diagnosis tab is shown, then its
        // sub-page is picked by the enum ordinal.
        view?.findViewById<BottomBar>(R.id.bottomBar)?.setCurrentItem(1)
        (mFragments[1] as? DiagnosisMainFragment)?.switchSubPage(router.subPage.ordinal)

        MrOptionsApplication.dynamicLinkRouter.onNext(DynamicLinkRouter.EMPTY)
    }

    /**
     * 點擊dynamic link才有機會進入此function
     */
    private fun handleArticle(page: DynamicLinkRouter.Article) {
        // tryGetLoginUrl turns the article URL into the URL to open. The web page is pushed into
        // fragment_container only when that result arrives.
        LoginWebHelper.tryGetLoginUrl(page.url)
            .subscribe { url ->
                WebViewFragment.newInstance(url)
                    .also { startWithoutTabs(R.id.fragment_container, it) }
            }
            .addTo(disposable)

        // EMPTY is published right away, before tryGetLoginUrl has produced its URL, not after the
        // page opens.
        MrOptionsApplication.dynamicLinkRouter.onNext(DynamicLinkRouter.EMPTY)
    }

    /**
     * Both the login request button and the first-use button get their own new builder from
     * createLoginButtonStyle. setFirstUseCanClose(false) is set alongside the close icon value.
     */
    private fun createLoginStyleSetting(): LoginStyleSetting {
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

    /**
     * The register button gets a fresh builder from createButtonStyle.
     * setRegisterIsNeedGuest(true) is configured together with setGuestButtonStyle(false).
     */
    private fun createRegisterStyleSetting(): RegisterStyleSetting {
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

    /**
     * The request button and the success button each call createButtonStyle, so they receive
     * separate builder instances with identical settings.
     */
    private fun createVerifyCodeStyleSetting(): VerifyCodeStyleSetting {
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

    /**
     * The next-step button uses a new createButtonStyle builder. The tab colours here reuse
     * colorPrimaryDark, the same colour as that button's enabled state.
     */
    private fun createForgotPasswordStyleSetting(): ForgotPasswordStyleSetting {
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
     * Returns an unbuilt Builder because the style setters above take builders. Every call creates
     * a new one, so no two settings share an instance.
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

    /**
     * Same shape as createLoginButtonStyle, but in colorPrimaryDark and gray tones. It is used by
     * the register, verify-code and forgot-password screens.
     */
    private fun createButtonStyle(): ButtonStyleSetting.Builder {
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

    private fun popupAuthFailDialog(errorMessage: String) {
    }

    /**
     * This layout must contain the bottomBar and fragment_container ids that the code above looks
     * up.
     */
    override fun getLayoutResourceId() = R.layout.fragment_main

    override fun setListeners(view: View) {
    }
}
