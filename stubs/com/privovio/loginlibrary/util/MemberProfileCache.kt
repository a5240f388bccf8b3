/*
 * Stand-in for the sign-in library's MemberProfileCache (com.privovio.loginlibrary): the signed-in member's
 * profile in memory, refreshed from what the sign-in screen stored (update(FromLocal)).
 */
package com.privovio.loginlibrary.util

import com.privovio.loginlibrary.module.variable.MemberProfileData

class MemberProfileCache(private val preferences: LoginLibrarySharedPreferenceManager) {

    /** The stored profile, or an empty one when nobody has signed in. */
    var data: MemberProfileData = read()
        private set

    fun update(update: Update) {
        when (update) {
            Update.FromLocal -> data = read()
        }
    }

    private fun read(): MemberProfileData = preferences.memberProfileData
        ?: MemberProfileData(0L, "", "", "", "", 0L, "", null, false, false)

    sealed class Update {
        object FromLocal : Update()
    }
}
