/*
 * Hosts the app's root screen. On creation it points chat at its websocket, requests remote
 * notification config, watches for forced logouts, publishes the current AppConfig and adds
 * MainFragment once. A companion BehaviorRelay carries AppConfig changes, and a companion
 * BehaviorSubject carries dialog requests, which the activity turns into AlertDialogs only between
 * onResume and onPause. Subscriptions live in two bags: `disposable` from onCreate to onDestroy,
 * and `workingDisposable` for a single resumed span. Leaving the app goes through a confirm dialog
 * that must get a successful trial-pause result before the activity finishes.
 */
package cmoney.com.mroptions.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.liqi.com.library.cmoney.client.model.api.ApiResult
import android.liqi.com.library.cmoney.client.service.MobileService
import android.liqi.com.library.cmoney.client.service.UserService
import android.liqi.com.library.manager.SharedManager
import android.liqi.com.library.utility.CommonUtils
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cmoney.com.mroptions.BaseActivity
import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.isPro
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.DialogHelper
import cmoney.com.mroptions.utils.TrialTimingUtil
import cmoney.com.mroptions.utils.billing.IPassActivityResult
import cmoney.com.mroptions.view.launch.LaunchActivity

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.chat.model.ChatHelper
import com.privovio.community.di.CommunityHelper
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class MainActivity : BaseActivity(), IPassActivityResult {
    /**
     * Created in onCreate before bindData adds to it; holds subscriptions that must survive pause
     * and resume, and is cleared only in onDestroy.
     */
    internal lateinit var disposable: CompositeDisposable
    private val mainViewModel: MainViewModel by viewModel()
    internal val userSharedPreferencesManager: UserSharedPreferencesManager by inject()

    /**
     * The one dialog built from a NormalDialogData request, kept so the next request can dismiss
     * it first.
     */
    internal var mDialog: Dialog? = null

    companion object {
        /**
         * A BehaviorRelay replays the latest AppConfig to each new subscriber and never
         * terminates, so screens that subscribe late still get the current config.
         */
        val relayAppConfig = BehaviorRelay.create<AppConfig>()

        /**
         * Saves the shared instance first, then pushes that same instance to every relay
         * subscriber.
         */
        fun saveAppConfig() {
            AppConfig.instance.save()
            relayAppConfig.accept(AppConfig.instance) //通知所有的人資料有變更
        }

        /**
         * Retains the last request, so one sent while paused is shown when onResume subscribes
         * again; onPause overwrites it with an empty request so a stale dialog is not replayed.
         */
        val notifyDialogDataSender =
            BehaviorSubject.create<NormalDialogData>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ChatHelper.setWebSocketUrl("wss://chat.example/api/websocket")

        // Touch the singleton so AuthIdentifyService is initialized
        AuthIdentifyService.instance

        setContentView(R.layout.fragment_container)

        // 拉取 remote config 參數
        mainViewModel.getRemoteConfigNotification()

        // Each logout event opens a non-cancelable dialog whose only button logs out of both
        // UserService and CommunityHelper.
        mainViewModel.getLogoutEvent()
                .observe(this, Observer {
                    AlertDialog.Builder(this@MainActivity)
                        .setMessage(R.string.cm_auth_failed_message)
                        .setPositiveButton(R.string.log_out) { _, _ ->
                            UserService.instance.logout()
                            CommunityHelper.logout()
                        }
                        .setCancelable(false)
                        .show()
                })

        // Seeds the relay with the current config for subscribers such as MainFragment.
        relayAppConfig.accept(AppConfig.instance)

        //add MainFragment
        supportFragmentManager.findFragmentByTag(MainFragment::class.simpleName) ?: run {
            // Runs only when findFragmentByTag finds nothing under MainFragment's simple name, so
            // a second root fragment is not stacked.
            loadRootFragment(
                R.id.fragment_container,
                MainFragment.newInstance(Bundle())
            )
        }
        disposable = CompositeDisposable()
        bindData()
    }

    /**
     * Acts only on the first auth-state emission (take(1)), then starts trial timing and follows
     * foreground changes. For foreground values true, false, false, true, skip(1) and
     * distinctUntilChanged leave false, true: pause, then start.
     */
    fun bindData() {
        //註冊login finish要執行的動作
        UserService.instance.requestedAuthStateSubject
                .take(1L)
                .subscribe {
                    // 如果前景狀態有變更
                    TrialTimingUtil.instance.startTiming(this)
                    MrOptionsApplication.isAppInForeground
                        .skip(1)
                        .distinctUntilChanged()
                        .subscribe {
                            if (it.not()) {
                                // Going to the background pauses timing only for non-pro users;
                                // returning to the foreground restarts it whatever the auth type.
                                if (userSharedPreferencesManager.authType.isPro().not()) {
                                    TrialTimingUtil.instance.pauseTiming()
                                }
                            } else {
                                TrialTimingUtil.instance.startTiming(this)
                            }
                        }
                        .addTo(disposable)
                }
                .addTo(disposable)
        mainViewModel.getNotification()
                .observe(this, Observer {
                    // Each notification from the view model opens a NotificationDialogFragment
                    // with an empty tag.
                    NotificationDialogFragment.newInstance(it).show(this.supportFragmentManager, "")
                })
    }

    override fun onResume() {
        super.onResume()
        // Polling runs only while resumed; onPause stops it.
        mainViewModel.startLatestPolling(
            this,
            get<Setting>(BACKEND2_SETTING),
            get<IdentityProviderWeb>()
        )

        // A null guid means no signed-in user, so control goes to LaunchActivity and this activity
        // finishes.
        if (UserService.instance.guid == null) {
            startActivity(Intent(this, LaunchActivity::class.java))
            finish()
        }
        //彈出dialog的集散地
        notifyDialogDataSender.observeOn(AndroidSchedulers.mainThread())
            .subscribe { dialogData ->
                mDialog?.dismiss()
                // Runs for every request, even one with no text, so a request can trigger an
                // action without showing a dialog.
                dialogData.instantAction(this@MainActivity)
                // A dialog is built only when title or message is set, and each button is added
                // only if its label is non-null; a request with just message and positiveBtnText
                // gives a one-button dialog.
                if (dialogData.title != null || dialogData.message != null) {
                    val dialogBuilder = AlertDialog.Builder(this@MainActivity)
                    dialogData.title?.let { dialogBuilder.setTitle(it) }
                    dialogData.message?.let { dialogBuilder.setMessage(it) }
                    dialogData.positiveBtnText?.let { buttonText: String ->
                        dialogBuilder.setPositiveButton(
                            buttonText
                        ) { _, _ ->
                            dialogData.positiveAction(this@MainActivity)
                        }
                    }
                    dialogData.negativeBtnText?.let { buttonText: String ->
                        dialogBuilder.setNegativeButton(
                            buttonText
                        ) { _, _ ->
                            dialogData.negativeAction(this@MainActivity)
                        }
                    }
                    mDialog = dialogBuilder.create()
                    mDialog?.show()
                }
            }.addTo(workingDisposable)
    }

    /**
     * Cleared in onPause, so the dialog subscription made in each onResume does not pile up.
     */
    private val workingDisposable = CompositeDisposable()

    override fun onPause() {
        // Sent while the subscription is still live: it dismisses any open dialog, shows nothing,
        // and replaces the retained request.
        notifyDialogDataSender.onNext(NormalDialogData())

        workingDisposable.clear()
        mainViewModel.stopLatestPolling()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    /**
     * A PublishSubject, so subscribers get only results that arrive after they subscribe.
     */
    override val resultPublisher: PublishSubject<IPassActivityResult.Result> = PublishSubject.create()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultPublisher.onNext(IPassActivityResult.Result(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        // Back pops fragments first and asks to exit only at the root.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            confirmExit()
        }
    }

    /**
     * On confirm, finishes only on Success(true), after clearing shared instances. A Fail shows
     * its message as a toast and keeps the app open.
     */
    private fun confirmExit() {
        val confirmExitLabel = getString(R.string.confirm_to_exit_app)
        DialogHelper.showConfirmCancelButton(this, null, confirmExitLabel, true, DialogInterface.OnClickListener { _, _ ->
            checkPauseTrialResult()
                    .subscribe { result ->
                        if (result is ApiResult.Success) {
                            if (result.data) {
                                SharedManager.instance.clearSharedInstances()
                                finish()
                            }
                        } else if (result is ApiResult.Fail) {
                            // 暫停試用失敗, 不退出 App
                            CommonUtils.toast(this, result.msg!!)
                        }
                    }
        })
    }

    /**
     * 如果是一般/高階用戶, 會直接 ApiResult.Success(true),
     * 其他情況需要判斷暫停試用結果
     */
    internal fun checkPauseTrialResult(): Observable<ApiResult<Boolean>> {
        // The body runs once per subscription. Pro users get Success(true) at once. For others,
        // the trial-pause call runs on the io scheduler and its result arrives on the main thread;
        // a false value, a failure result and an error all become Fail with the pause_trial_fail
        // message.
        return Observable.create { emitter ->
            if (userSharedPreferencesManager.authType.isPro()) {
                emitter.onNext(ApiResult.Success(true))
            } else {
                val disposable = MobileService.instance.trialPauseTiming()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result ->
                            Timber.v("pauseTiming onNext")
                            result.success {
                                if (it) {
                                    emitter.onNext(ApiResult.Success(true))
                                } else {
                                    emitter.onNext(ApiResult.Fail(ApiResult.Fail.Status.Unknown.code, getString(R.string.pause_trial_fail)))
                                }
                            }
                            result.failure {
                                emitter.onNext(ApiResult.Fail(ApiResult.Fail.Status.Unknown.code, getString(R.string.pause_trial_fail)))
                            }
                        }, { e ->
                            Timber.v("pauseTiming onError: ${e.message}")
                            // On error, the loading indicator is stopped before the failure is
                            // emitted.
                            stopLoading()

                            emitter.onNext(ApiResult.Fail(ApiResult.Fail.Status.Unknown.code, getString(R.string.pause_trial_fail)))
                        }, {
                            // Completion is forwarded only from the network call's own completion.
                            emitter.onComplete()
                        }, {
                        })
                // `this.disposable` is the activity's bag, not the local val, so destroying the
                // activity disposes a request still in flight.
                disposable.addTo(this.disposable)
            }
        }
    }

    /**
     * A mutable dialog request whose fields default to null or no-op lambdas, so a default
     * instance shows nothing and does nothing.
     */
    class NormalDialogData {
        var title: String? = null
        var message: String? = null
        var positiveBtnText: String? = null
        var negativeBtnText: String? = null
        var positiveAction: (mainActivity: MainActivity) -> Unit = {}
        var negativeAction: (mainActivity: MainActivity) -> Unit = {}
        var instantAction: (mainActivity: MainActivity) -> Unit = {}
    }
}
