/*
 * Handles a successful login reported by the login library and moves the app on to its next
 * screen. It closes the auth-token scope, ends a timed event for automatic logins, reloads the
 * cached member profile and stores the auth type and expiry in user preferences. runLiqiFun then
 * replaces the UserService session with the new account and profile and sets up the per-member
 * storage cache. Next it opens either the main screen or the tutorial, records the guid and pro
 * flag in MemberUtil, and closes the login activity. It also implements Parcelable, but it carries
 * no state, so unparcelling just builds a fresh instance.
 */
package cmoney.com.mroptions.utils

import android.content.Context
import android.content.Intent
import android.liqi.com.library.cmoney.client.model.SavedAccount
import android.liqi.com.library.cmoney.client.model.UserAuthState
import android.liqi.com.library.cmoney.client.model.UserProfile
import android.liqi.com.library.cmoney.client.service.UserService
import android.liqi.com.library.utility.StorageCacheManager
import android.os.Parcel
import android.os.Parcelable

import cmoney.com.mroptions.di.closeAuthTokenBindScope
import cmoney.com.mroptions.extension.getAccessString
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.TutorialActivity

import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity

import org.koin.core.KoinComponent
import org.koin.core.get

class DealLoginSuccess : IDealLoginSuccess, KoinComponent {

    override fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo) {

        /**
         *  Close AuthToken Scope
         * */
        closeAuthTokenBindScope()

        // Only the four automatic login types end the "LGN_Login_succeed" timer; every other type
        // records nothing here.
        when (loginResultInfo.loginType) {
            LoginType.AUTO_EMAIL,
            LoginType.AUTO_CELLPHONE,
            LoginType.AUTO_FACEBOOK,
            LoginType.AUTO_GUEST -> {
                EventHelper.stopRecordTime("LGN_Login_succeed", mapOf(
                    "access" to loginResultInfo.authType.getAccessString()
                ))
            }
            else -> {
            }
        }

        // MemberProfileCache and UserSharedPreferencesManager are obtained from Koin through
        // get(), which is available because this class is a KoinComponent.
        get<MemberProfileCache>().update(MemberProfileCache.Update.FromLocal)

        get<UserSharedPreferencesManager>().apply {
            authType = loginResultInfo.authType
            expireDate = loginResultInfo.expiredTime
        }

        // This runs before the next activity is started, so UserService already holds the new
        // account and profile when that activity starts.
        runLiqiFun(context, loginResultInfo)

        // Reload the config so that the hasWatchedAppTutorial check reads the stored value; when
        // the flag is false, the tutorial opens instead of MainActivity.
        AppConfig.instance.read()
        context.startActivity(
            if (AppConfig.instance.hasWatchedAppTutorial) Intent(context, MainActivity::class.java)
            else Intent(context, TutorialActivity::class.java)
        )
        MemberUtil.instance.guid = loginResultInfo.memberGuid
        // Only the COMPUTER and MOBILE auth types count as pro; every other type sets isPro to
        // false.
        MemberUtil.instance.isPro = loginResultInfo.authType == AuthType.COMPUTER || loginResultInfo.authType == AuthType.MOBILE
        // The activity is finished only when the context is the login library's own activity; any
        // other context stays open.
        if (context is LoginLibraryMainActivity){
            context.finish()
        }
    }

    /**
     * Order matters: the old session is logged out first, then the new account and profile are
     * set, and then the cache is keyed to the member guid.
     */
    private fun runLiqiFun(context: Context, loginResultInfo: LoginResultInfo){

        UserService.instance.logout()

        val account = loginResultInfo.toSavedAccount()
        // Maps auth types to states: MOBILE gives APP_PAID, COMPUTER gives PC_PAID and any other
        // type gives Trial.
        val state = when (loginResultInfo.authType) {
            AuthType.MOBILE -> UserAuthState.APP_PAID
            AuthType.COMPUTER -> UserAuthState.PC_PAID
            else -> UserAuthState.Trial
        }
        // Null channel and Facebook image paths are stored as empty strings.
        val userProfile = UserProfile(
            loginResultInfo.memberProfileData.headImagePath,  //userProfileImageUrl: String,
            loginResultInfo.memberProfileData.nickName,  //nickname: String,
            loginResultInfo.account,  //phone: String?,
            state,  //userAuthStatus: UserAuthState,
            loginResultInfo.expiredTime,  //authEndTimestamp: Long,
            loginResultInfo.memberProfileData.channelId.toInt(),  //cid: Int,
            loginResultInfo.memberProfileData.channelImagePath ?: "",  //cImage: String,
            loginResultInfo.memberProfileData.fbImagePath ?: "",  //fImage: String,
            loginResultInfo.memberProfileData.hasBindFb,  //isBindingFacebook: Boolean,
            loginResultInfo.memberProfileData.isUseFbImage,  //isShowFacebookHeadImage: Boolean
            memberPk = loginResultInfo.memberProfileData.memberPk
        )

        UserService.instance.setCMLoginLibrarySuccess(account, userProfile)

        StorageCacheManager.configureCache(
                context = context.applicationContext,
                memberGuid = loginResultInfo.memberGuid
        )
    }

    /**
     * potAuthTime is always set to an empty string here.
     */
    private fun LoginResultInfo.toSavedAccount() = SavedAccount(account = account, memberGuid = memberGuid, potAuthTime = "")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the marker 1; there are no fields to store.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<DealLoginSuccess> {
        /**
         * A marker of 0 gives null, and any other value gives a new instance, so a round trip
         * through writeToParcel always gives a new DealLoginSuccess.
         */
        override fun createFromParcel(parcel: Parcel): DealLoginSuccess? {
            return parcel.readInt().let {
                if (it == 0) null
                else DealLoginSuccess()
            }
        }

        /**
         * Returns an array filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<DealLoginSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
