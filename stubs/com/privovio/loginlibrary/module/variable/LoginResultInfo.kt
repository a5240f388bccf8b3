/*
 * Stand-in for the sign-in library's LoginResultInfo (com.privovio.loginlibrary): the result of a sign-in that
 * LoginLibraryMainActivity hands to the app's IDealLoginSuccess.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import java.util.Date

data class LoginResultInfo(
    val memberGuid: String,
    val account: String,
    val loginType: LoginType,
    val authType: AuthType,
    val expiredTime: Date,
    val memberProfileData: MemberProfileData
)
