/*
 * Stand-in for the sign-in library's LoginLibrarySharedPreferenceManager (com.privovio.loginlibrary): what the
 * sign-in screen stores of the member who signed in (guid and profile), in the library's own SharedPreferences.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import com.google.gson.Gson
import com.privovio.loginlibrary.module.variable.MemberProfileData

class LoginLibrarySharedPreferenceManager(context: Context) {
    private val preferences = context.getSharedPreferences("login_library", Context.MODE_PRIVATE)
    private val gson = Gson()

    var memberGuid: String
        get() = preferences.getString(MEMBER_GUID_KEY, null) ?: ""
        set(value) = preferences.edit().putString(MEMBER_GUID_KEY, value).apply()

    /** Null until a member has signed in. */
    var memberProfileData: MemberProfileData?
        get() = preferences.getString(MEMBER_PROFILE_KEY, null)?.let { gson.fromJson(it, MemberProfileData::class.java) }
        set(value) = preferences.edit().putString(MEMBER_PROFILE_KEY, value?.let { gson.toJson(it) }).apply()

    private companion object {
        const val MEMBER_GUID_KEY = "memberGuid"
        const val MEMBER_PROFILE_KEY = "memberProfile"
    }
}
