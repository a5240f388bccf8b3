/*
 * Helpers for converting dimension resources, reading strings and colors through the application
 * context, and logging the user out. actionLogout clears the given setting first. Pro users are
 * then logged out of the user and community services at once. Other users first ask the mobile
 * service to pause the trial timer on an IO thread, and the result is handled on the main thread.
 * The logout happens only if that call reports true. Otherwise a toast is shown through a subject
 * whose subscription, like the request itself, is tied to the caller's CompositeDisposable.
 */
package cmoney.com.mroptions.utils

import android.content.Context
import android.util.TypedValue
import android.widget.Toast

import androidx.core.content.ContextCompat

import android.liqi.com.library.cmoney.client.service.MobileService
import android.liqi.com.library.cmoney.client.service.UserService
import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.isPro
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager

import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community.di.CommunityHelper
import com.github.kittinunf.result.failure
import com.github.kittinunf.result.success

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * getDimension already returns pixels. Dividing by density and converting back as DIP gives the
 * same value: a 24dp resource at density 3 gives 72, then 24, then 72 again.
 */
fun sdpToPx(context: Context, resource_id: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        context.resources.getDimension(resource_id) / context.resources.displayMetrics.density,
        context.resources.displayMetrics
    )
}

/**
 * Returns pixels divided by density. At density 3, a 72 px resource gives 24.
 */
fun sspToPx(context: Context, resource_id: Int): Float {
    return context.resources.getDimension(resource_id) / context.resources.displayMetrics.density
}

/**
 * Returns null when the application context isn't available yet.
 */
fun getResString(id: Int): String? {
    val res = MrOptionsApplication.appContext?.resources
    return res?.getString(id)
}

fun getResColor(id: Int): Int {
    return ContextCompat.getColor(MrOptionsApplication.appContext, id)
}

fun actionLogout(
    context: Context,
    userSharedPreferencesManager: UserSharedPreferencesManager,
    setting: Setting,
    disposable: CompositeDisposable
) {
    val isLoading = PublishSubject.create<Boolean>()
    val subjectToast = PublishSubject.create<String>()
    // The toast subscriber is attached before any request starts, because a PublishSubject does
    // not replay earlier messages.
    subjectToast.subscribe { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }.addTo(disposable)
    // The setting is cleared in both branches, before any network result is known.
    setting.clear()
    Timber.v( "logout")
    if (userSharedPreferencesManager.authType.isPro()) {
        UserService.instance.logout()
        CommunityHelper.logout()
    } else {
        // Trial users must pause the trial timer successfully before they are logged out.
        MobileService.instance.trialPauseTiming()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Timber.v("pauseTiming onNext")
                result.success {
                    // A false result keeps the user logged in and only shows the failure toast.
                    if (it)  {
                        UserService.instance.logout()
                        CommunityHelper.logout()
                    } else {
                        subjectToast.onNext(
                            context.getString(
                                R.string.pause_trial_fail
                            )
                        )
                    }
                }
                // A failure wrapped in the result shows its message and does not log out.
                result.failure {
                    subjectToast.onNext(it.localizedMessage)
                }
            },{
                // A stream error shows its message and also ends the loading state.
                Timber.v("pauseTiming onError: ${it.message}")
                subjectToast.onNext(it.localizedMessage)
                isLoading.onNext(false)
            },{
                Timber.v("pauseTiming onCompelte")
                isLoading.onNext(false)
            },{
                // Loading is marked as started as soon as the request is subscribed.
                Timber.v("pauseTiming onSubscribe")
                isLoading.onNext(true)
            })
            .addTo(disposable)
    }
}
