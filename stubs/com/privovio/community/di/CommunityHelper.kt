/*
 * Stand-in for the community library's CommunityHelper (com.privovio.community): the community's session, the
 * member whose feed the community page shows; logout() ends it.
 */
package com.privovio.community.di

object CommunityHelper {
    /** The member that the community page was opened for, until logout. */
    var memberGuid: String? = null
        internal set

    fun logout() {
        memberGuid = null
    }
}
