/*
 * Shows a subscription purchase screen whose buy button stays disabled until the view model
 * reports a billing connection, and whose result updates the shared user profile. The view model's
 * connection is opened in onCreate and closed in onDestroy, so it spans the fragment's whole life
 * rather than the life of its view. Observers registered in setListeners react to the view model's
 * LiveData streams for window locking, connection state, purchasability, authority results and
 * errors. A successful authority check maps the authorization state onto a UserAuthState, pushes
 * an updated copy of the current user to UserService's subject, then pops the fragment. Button
 * clicks go through throttled Rx streams collected in disposable, which is cleared when the view
 * is destroyed.
 */
package cmoney.com.mroptions.view.billing

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.extension.lockWindows
import cmoney.com.mroptions.extension.unlockWindows
import cmoney.com.mroptions.model.AuthorityEvent
import cmoney.com.mroptions.model.WindowsLock
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.DialogHelper
import cmoney.com.mroptions.view.custom.ToolBar

import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.purchase.model.data.ConnectionEvent
import com.jakewharton.rxbinding2.view.RxView
import com.orhanobut.logger.Logger

import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import android.liqi.com.library.cmoney.client.model.UserAuthState
import android.liqi.com.library.cmoney.client.service.UserService

import org.koin.androidx.viewmodel.ext.android.viewModel

import cmoney.com.mroptions.viewModel.SubscriptionBillingViewModel

class SubscriptionBillingFragment : TemplateFragment() {

    companion object {
        fun newInstance() = SubscriptionBillingFragment()
    }

    override fun getLayoutResourceId(): Int = R.layout.subscription_billing_fragment

    /**
     * Resolved lazily through Koin's viewModel delegate, so it is created on first access and kept
     * in this fragment's ViewModelStore across view re-creation.
     */
    private val viewModel: SubscriptionBillingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connecting here rather than per view means a re-created view does not open a second
        // connection; the Connected event later enables the buy button.
        viewModel.startConnection(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every new view starts with the buy button disabled, so a purchase cannot begin until
        // connectionEvent emits Connected.
        requireView().findViewById<ConstraintLayout>(R.id.button_buy).isEnabled = false
    }

    override fun onDestroy() {
        // Closes the connection before super.onDestroy, pairing with the startConnection call in
        // onCreate.
        viewModel.endConnection()
        super.onDestroy()
    }

    override fun initOthers(view: View) {

    }

    override fun setViews(view: View) {
        // 說明文字加入連結
        val underlinePrivacyTos = SpannableString(getString(R.string.purchase_explain))
        // 訂閱服務條款加連結
        val tosLinkUrl = URLSpan("https://www.vendor.example/member/tos.aspx")
        // The spans use fixed character offsets into the purchase_explain text, so editing or
        // translating that string means updating the ranges 190–227 and 237–278, or the links land
        // on other words.
        underlinePrivacyTos.setSpan(
            tosLinkUrl,
            190,
            227,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 隱私權政策加連結
        val privacyLinkUrl = URLSpan("https://www.vendor.example/member/privacy.aspx")
        underlinePrivacyTos.setSpan(
            privacyLinkUrl,
            237,
            278,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 上色
        val linkMainColor = ContextCompat.getColor(requireContext(), R.color.main_color)
        // The colour spans repeat the two link ranges exactly, so the clickable text is the
        // coloured text.
        underlinePrivacyTos.setSpan(
            ForegroundColorSpan(linkMainColor),
            190,
            227,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        underlinePrivacyTos.setSpan(
            ForegroundColorSpan(linkMainColor),
            237,
            278,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.findViewById<TextView>(R.id.textView_explain).text = underlinePrivacyTos
        // Without LinkMovementMethod the URLSpans are drawn but taps on them are not dispatched as
        // link clicks.
        view.findViewById<TextView>(R.id.textView_explain).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setListeners(view: View) {
        // 設定返回按鈕
        view.findViewById<ToolBar>(R.id.toolBar).findViewById<ImageButton>(R.id.back_button).setOnClickListener {
            pop()
        }
        // 訂閱UI Lock事件
        viewModel.windowsLock.observe(viewLifecycleOwner, {
            when (it) {
                is WindowsLock.Lock -> {
                    lockWindows()
                }
                is WindowsLock.Unlock -> {
                    unlockWindows()
                }
            }
        })
        // 設定購買按鈕按鍵(訂閱連線事件)
        viewModel.connectionEvent.observe(viewLifecycleOwner, {
            when {
                it == ConnectionEvent.Connected -> {
                    requireView().findViewById<ConstraintLayout>(R.id.button_buy).isEnabled = true
                }
                it == ConnectionEvent.Disconnected -> {
                    // Each Disconnected emission builds a new dialog; Retry calls startConnection
                    // again, and a later Connected emission re-enables the buy button.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.text_disconnected)
                        .setMessage(R.string.text_please_reconnect)
                        .setPositiveButton(R.string.text_retry) { _, _ ->
                            viewModel.startConnection(requireContext())
                        }
                        .show()
                }
                // Errors are only printed; the buy button keeps whatever enabled state it had.
                it is ConnectionEvent.Error -> {
                    it.exception.printStackTrace()
                }
                // Connecting and Disconnecting cause no UI change.
                it == ConnectionEvent.Connecting -> {

                }
                it == ConnectionEvent.Disconnecting -> {

                }
            }
        })
        // 無法購買就提示並離開
        viewModel.canBuyProduct.observe(viewLifecycleOwner, {
            // Only a false value leaves the screen; true emissions are ignored.
            if (!it) {
                Toast.makeText(requireActivity(), R.string.text_cannot_buy, Toast.LENGTH_SHORT).show()
                pop()
            }
        })
        // 訂閱權限事件
        viewModel.authorityEvent.observe(viewLifecycleOwner, {
            when (it) {
                is AuthorityEvent.Success -> {
                    // 將userSubject的UserAuthState更新
                    val userAuthState = when(it.authorization.state) {
                        // 權限變更為Free
                        Authorization.State.Free -> UserAuthState.Trial
                        // 權限變更為PC
                        Authorization.State.Pc -> UserAuthState.PC_PAID
                        // 權限變更為APP
                        Authorization.State.Phone -> UserAuthState.APP_PAID
                    }
                    // 更新UserAuthState
                    UserService.instance.userSubject.value?.copy(
                        userAuthState = userAuthState,
                        authExpiredTime = it.authorization.expireTime
                    )?.let { useProfile ->
                        UserService.instance.userSubject.onNext(useProfile)
                        // Reached only when the subject already holds a user; with no current user
                        // the copy is null, so there is no toast, no profile update and the
                        // fragment stays open.
                        Toast.makeText(requireActivity(), R.string.already_upgrade_to_pro, Toast.LENGTH_SHORT).show()
                        // 成功就將Fragment移除
                        pop()
                    }
                }
                is AuthorityEvent.Fail -> {
                    // A failed check is printed and logged but not shown to the user, and the
                    // screen stays open.
                    it.throwable.printStackTrace()
                    Logger.e(it.throwable, "authority check failed")
                }
            }
        })
        // 訂閱錯誤事件
        viewModel.error.observe(viewLifecycleOwner, {
            // Billing errors are only written to the debug log.
            Logger.d("billing error: $it")
        })
        // 設定購買按鈕
        RxView.clicks(view.findViewById<ConstraintLayout>(R.id.button_buy))
            .throttleFirst(250, TimeUnit.MILLISECONDS)
            .subscribe {
                // throttleFirst drops clicks within 250 ms of the last accepted one, so a double
                // tap logs the event and starts one purchase.
                EventHelper.logEvent("upgradepage_button", mapOf("which" to "upgradenow"))
                viewModel.purchase(requireActivity())
            }
            .addTo(disposable)
        // 設定recovery按鈕
        RxView.clicks(view.findViewById<Button>(R.id.button_recoverPurchasing))
            .throttleFirst(250, TimeUnit.MILLISECONDS)
            .subscribe {
                EventHelper.logEvent("upgradepage_button", mapOf("which" to "stillnoright"))
                // Recovery runs only after the user confirms the dialog; cancelling does nothing.
                DialogHelper
                    .showConfirmCancelButton(
                        requireContext(),
                        getString(R.string.recovery_purchase_title),
                        getString(R.string.recovery_purchase_msg),
                        listener = DialogInterface.OnClickListener { _, _ ->
                            viewModel.recovery()
                        }
                    )
            }
            .addTo(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes the click subscriptions from setListeners while leaving disposable
        // usable, so the next view's subscriptions can be added to it.
        disposable.clear()
    }

    override fun bindData() {
    }
}
