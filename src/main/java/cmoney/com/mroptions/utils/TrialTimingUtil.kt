/*
 * Runs a daily free-trial countdown for users who are not pro. startTiming asks MobileService for
 * the remaining trial seconds, publishes whether the trial is open on AuthIdentifyService's relay,
 * shows the welcome dialog and starts a CountDownTimer whose finish closes the trial and shows the
 * time-up dialog. pauseTiming stops the local timer and asks the server to pause, retrying through
 * retryPause a bounded number of times. The singleton registers itself with SharedManager so
 * clear() can cancel the timer, drop subscriptions and reset the instance.
 */
package cmoney.com.mroptions.utils

import android.content.Context
import android.content.DialogInterface
import android.liqi.com.library.cmoney.client.service.MobileService
import android.liqi.com.library.manager.SharedManager
import android.liqi.com.library.utility.StorageCacheManager
import android.os.CountDownTimer
import android.text.format.DateFormat
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.isPro
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import java.util.Date

class TrialTimingUtil private constructor() : SharedManager.SharedProtocol, KoinComponent {
    companion object {
        private const val TAG = "TrialTimingUtil"
        private var privateInstance: TrialTimingUtil? = null

        /**
         * Builds the instance lazily and adds it to SharedManager's list. After clear() nulls
         * privateInstance, the next access builds and registers a fresh one.
         */
        val instance: TrialTimingUtil
            get() {
                if (privateInstance == null) {
                    privateInstance = TrialTimingUtil()
                    SharedManager.getInstance().sharedInstances.add(privateInstance!!)
                }
                return this.privateInstance!!
            }
    }

    /**
     * Kept so start, pause and clear can cancel a running countdown before replacing or dropping
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Counts failed pause attempts in a row. pauseTiming stops calling the server once this passes
     * 2, so one pause sends at most 3 requests. Only startTiming and a successful pause reset it,
     * so after the limit is hit, later pauses send nothing until the next start.
     */
    internal var retryTime: Int = 0
    private val userSharedPreferencesManager: UserSharedPreferencesManager by inject()
    private val disposables = CompositeDisposable()

    /**
     * 開始試用計時
     *
     * 倒數計時秒數到與未到時會出現不同 alertShow 讓用戶點選
     *
     * @param context 顯示對話框所用的 Context
     */
    fun startTiming(context:Context) {
        Timber.d("enter startTiming()")
        // Cancelling first stops an earlier countdown from also firing onFinish and showing a
        // second time-up dialog.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        retryTime = 0
        countDownTimer = null
        // Pro users, whether from the saved auth type or from MemberUtil, get no trial tracking,
        // and the timer stays null.
        if (userSharedPreferencesManager.authType.isPro()) return
        if (MemberUtil.instance.isPro) {
            return
        }

        MobileService.instance.trialStartTiming().subscribe { result ->
            result.success { remainTime ->
                Timber.d("remainTime: $remainTime")
                // For example, remainTime 600 opens the trial, shows the welcome dialog and counts
                // down 600,000 ms. Zero or less closes the trial and goes straight to the time-up
                // dialog.
                if (remainTime > 0) {
                    AuthIdentifyService.instance.relayIsTrialAvailable.accept(true)
                    trialDialog(context)

                    countDownTime(remainTime, context)
                } else {
                    AuthIdentifyService.instance.relayIsTrialAvailable.accept(false)
                    trialTimeUpDialog(context)
                }
            }

            result.failure {
            }
        }.addTo(disposables)
    }

    /**
     * 暫停試用計時
     */
    fun pauseTiming() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
        if (retryTime > 2) {
            return
        }

        // A true result resets the counter. A false result, a failed Result and a stream error all
        // lead to retryPause.
        MobileService.instance.trialPauseTiming()
                .subscribe(
                        { t: Result<Boolean,FuelError> ->
                            Timber.v("pauseTiming onNext")

                            t.success { isSuccess ->
                                if (isSuccess) {
                                    retryTime = 0
                                } else {
                                    retryPause()
                                }
                            }

                            t.failure {
                                retryPause()
                            }
                        },
                        {
                            Timber.v("pauseTiming onError: ${it.message}")
                            retryPause()
                        },
                        {
                            Timber.v("pauseTiming onCompelte")
                        },
                        {
                            Timber.v("pauseTiming onSubscribe")
                        }
                ).addTo(disposables)

    }

    /**
     * The counter is raised before pauseTiming runs again, so the guard there ends the retry
     * chain.
     */
    internal fun retryPause() {
        retryTime++
        pauseTiming()
    }

    /**
     * 剩餘時間倒數
     */
    internal fun countDownTime(secTime: Int, context:Context) {
        val  second : Long = 1000
        // Int times Long gives Long milliseconds, so large second counts don't overflow Int. Ticks
        // every second only log.
        countDownTimer = object : CountDownTimer(secTime * second, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Timber.v("count down: ${millisUntilFinished / 1000}")
            }

            override fun onFinish() {
                Timber.d("count down: onFinish")
                // Marks the trial as used up for listeners once the local countdown ends.
                AuthIdentifyService.instance.relayIsTrialAvailable.accept(false)

                trialTimeUpDialog(context)
            }
        }.start()
    }

    /**
     * Formats the date to day precision, so two calls on the same calendar day produce equal
     * strings.
     */
    private val pattern = "yyyy/MM/dd"


    /**
     * 試用版顯示提示訊息
     */
    internal fun trialDialog(context:Context) {
        Timber.d("enter trialDialog()")
        // The dialog shows only when no date is stored or the stored date is not today. Today's
        // date is saved before showing, so only the first call each day shows it.
        val lastShowDialogDate = StorageCacheManager.getString("StorageKey:TRIAL_SHOW_DIALOG_DATE")
        val now = DateFormat.format(pattern, Date()).toString()

        if (!userSharedPreferencesManager.authType.isPro() && (lastShowDialogDate == null || now != lastShowDialogDate)) {
            StorageCacheManager.putString("StorageKey:TRIAL_SHOW_DIALOG_DATE", now)
            DialogHelper.showOneButton(
                    context,
                    "歡迎使用 期權先生-多空聽診器",
                    "試用版用戶有每日15分鐘體驗專業版\n購買後可無限制使用專業版功能",
                    true,
                    "我知道了")
        }
    }

    /**
     * 試用版顯示提示訊息 時間到
     */
    internal fun trialTimeUpDialog(context: Context) {
        Timber.d("enter trialTimeUpDialog()")
        // This uses its own key, so the time-up dialog has a daily limit separate from the welcome
        // dialog.
        val lastShowDialogDate = StorageCacheManager.getString("StorageKey:TRIAL_TIME_UP_SHOW_DIALOG_DATE")
        val now = DateFormat.format(pattern, Date()).toString()

        if (!userSharedPreferencesManager.authType.isPro() && (lastShowDialogDate == null || now != lastShowDialogDate)) {
            StorageCacheManager.putString("StorageKey:TRIAL_TIME_UP_SHOW_DIALOG_DATE", now)

            // One button has no listener. The listener opens SubscriptionBillingFragment full
            // screen.
            DialogHelper.showCustomTwoButton(context,
                    "",
                    "本日免費體驗時間已到\n升級購買後即可使用完整專業版功能",
                    context.getString(R.string.confirm),
                    context.getString(R.string.go_to_upgrade),
                    true,
                    null,
                    DialogInterface.OnClickListener { dialog, which ->
                        FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
                    }
                )
        }
    }

    override fun clear() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }

        countDownTimer = null
        // CompositeDisposable.clear disposes the pending server calls but leaves the container
        // reusable.
        disposables.clear()
        privateInstance = null
    }
}
