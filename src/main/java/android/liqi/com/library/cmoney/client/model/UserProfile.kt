package android.liqi.com.library.cmoney.client.model

import java.util.Date

/**
 * The signed-in member's profile, as UserService hands it out; a plan change is made with copy().
 */
data class UserProfile(
    val userProfileImageUrl: String,
    val nickname: String,
    val phone: String?,
    val userAuthState: UserAuthState,
    val authExpiredTime: Date?,
    val cid: Int,
    val cImage: String,
    val fImage: String,
    val isBindingFacebook: Boolean,
    val isShowFacebookHeadImage: Boolean,
    val memberPk: Long
) {
    val authState: UserAuthState get() = userAuthState

    val expireDate: Date? get() = authExpiredTime

    /** The Facebook picture when the member chose to show it and has one, else the profile picture. */
    val avatarPath: String
        get() = if (isShowFacebookHeadImage && fImage.isNotEmpty()) fImage else userProfileImageUrl
}
