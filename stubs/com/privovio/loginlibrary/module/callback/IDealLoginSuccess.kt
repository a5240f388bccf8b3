/*
 * Stand-in for the sign-in library's IDealLoginSuccess (com.privovio.loginlibrary): the app's callback, carried
 * to the sign-in screen in its Intent (hence Parcelable), called once a member has signed in.
 */
package com.privovio.loginlibrary.module.callback

import android.content.Context
import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo

interface IDealLoginSuccess : Parcelable {
    fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo)
}
