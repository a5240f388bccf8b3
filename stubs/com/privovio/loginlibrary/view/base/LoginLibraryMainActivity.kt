/*
 * Stand-in for the sign-in library's screen, LoginLibraryMainActivity with its IntentBuilder
 * (com.privovio.loginlibrary), which can't be had here. A plain screen with an account field and a login button,
 * and no password: the member's guid is made from the account (the same account is the same member), the sign-in
 * is recorded through the backend's IdentityProviderWeb (which issues the identity token that IsLatestPolling
 * checks), and every member signs in unpaid (AuthType.FREE). The result goes to the app's IDealLoginSuccess.
 */
package com.privovio.loginlibrary.view.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.MemberProfileData
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import java.io.Serializable
import java.util.Date
import java.util.UUID

class LoginLibraryMainActivity : Activity() {

    private lateinit var accountField: EditText
    private val scope = MainScope()
    private var signingIn: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val support = intent.getSerializableExtra(EXTRA_SUPPORT) as IntentBuilder.BackportSupport?
        accountField = EditText(this).apply {
            tag = ACCOUNT_TAG
            hint = "電子郵件或手機號碼"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(support?.email ?: "")
        }
        val loginButton = Button(this).apply {
            tag = LOGIN_TAG
            text = "登入"
            setOnClickListener { login() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(accountField)
            addView(loginButton)
        })
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun login() {
        val account = accountField.text.toString().trim()
        if (account.isEmpty()) {
            accountField.error = "請輸入帳號"
            LoginHelper.log(LoginChineseEvent("登入_未輸入帳號"))
            return
        }
        if (signingIn?.isActive == true) return
        val memberGuid = UUID.nameUUIDFromBytes(account.lowercase().toByteArray()).toString()
        signingIn = scope.launch {
            get<IdentityProviderWeb>().login(memberGuid)
                .onSuccess { loginSucceeded(account, memberGuid) }
                .onFailure {
                    accountField.error = "登入失敗"
                    LoginHelper.log(LoginChineseEvent("登入_失敗"))
                }
        }
    }

    private fun loginSucceeded(account: String, memberGuid: String) {
        val dealLoginSuccess = intent.getParcelableExtra<IDealLoginSuccess>(EXTRA_DEAL_LOGIN_SUCCESS) ?: return
        val isEmail = account.contains('@')
        val profile = MemberProfileData(
            memberPk = UUID.fromString(memberGuid).mostSignificantBits ushr 1,
            nickName = account.substringBefore('@'),
            headImagePath = "",
            loginEmail = if (isEmail) account else "",
            cellphone = if (isEmail) "" else account,
            channelId = 0L,
            channelImagePath = "",
            fbImagePath = null,
            hasBindFb = false,
            isUseFbImage = false
        )
        val info = LoginResultInfo(
            memberGuid = memberGuid,
            account = account,
            loginType = if (isEmail) LoginType.EMAIL else LoginType.CELLPHONE,
            // Unpaid: no paid time, so the expiry is the epoch.
            authType = AuthType.FREE,
            expiredTime = Date(0L),
            memberProfileData = profile
        )
        get<LoginLibrarySharedPreferenceManager>().apply {
            this.memberGuid = memberGuid
            memberProfileData = profile
        }
        LoginHelper.log(LoginEvent("login_succeed", mapOf("login_type" to info.loginType.name)))
        dealLoginSuccess.dealLoginSuccess(this, info)
    }

    class IntentBuilder(
        private val context: Context,
        private val support: BackportSupport,
        private val dealLoginSuccess: IDealLoginSuccess
    ) {
        var isSingleUser = false
            private set
        var loginStyleSetting: LoginStyleSetting? = null
            private set
        var registerStyleSetting: RegisterStyleSetting? = null
            private set
        var forgotPasswordStyleSetting: ForgotPasswordStyleSetting? = null
            private set
        var verifyCodeStyleSetting: VerifyCodeStyleSetting? = null
            private set

        fun setIsSingleUser(value: Boolean) = apply { isSingleUser = value }
        fun setLoginStyleSetting(value: LoginStyleSetting) = apply { loginStyleSetting = value }
        fun setRegisterStyleSetting(value: RegisterStyleSetting) = apply { registerStyleSetting = value }
        fun setForgotPasswordStyleSetting(value: ForgotPasswordStyleSetting) = apply { forgotPasswordStyleSetting = value }
        fun setVerifyCodeStyleSetting(value: VerifyCodeStyleSetting) = apply { verifyCodeStyleSetting = value }

        fun build(): Intent = Intent(context, LoginLibraryMainActivity::class.java)
            .putExtra(EXTRA_SUPPORT, support)
            .putExtra(EXTRA_DEAL_LOGIN_SUCCESS, dealLoginSuccess)
            .putExtra(EXTRA_SINGLE_USER, isSingleUser)
            .putExtra(EXTRA_LOGIN_STYLE, loginStyleSetting)
            .putExtra(EXTRA_REGISTER_STYLE, registerStyleSetting)
            .putExtra(EXTRA_FORGOT_PASSWORD_STYLE, forgotPasswordStyleSetting)
            .putExtra(EXTRA_VERIFY_CODE_STYLE, verifyCodeStyleSetting)

        /** What the app hands the sign-in: its server, the saved member (staffId, email) and its push token. */
        class BackportSupport(
            val registerMemberPrivacyFunctionId: Int,
            val domainUrl: String,
            val staffId: String?,
            val email: String?,
            val idToken: String?,
            val pushAppToken: String?
        ) : Serializable
    }

    companion object {
        /** Tags of the account field and the login button. */
        const val ACCOUNT_TAG = "account"
        const val LOGIN_TAG = "login"

        const val EXTRA_SUPPORT = "loginlibrary.support"
        const val EXTRA_DEAL_LOGIN_SUCCESS = "loginlibrary.dealLoginSuccess"
        const val EXTRA_SINGLE_USER = "loginlibrary.singleUser"
        const val EXTRA_LOGIN_STYLE = "loginlibrary.loginStyle"
        const val EXTRA_REGISTER_STYLE = "loginlibrary.registerStyle"
        const val EXTRA_FORGOT_PASSWORD_STYLE = "loginlibrary.forgotPasswordStyle"
        const val EXTRA_VERIFY_CODE_STYLE = "loginlibrary.verifyCodeStyle"
    }
}
