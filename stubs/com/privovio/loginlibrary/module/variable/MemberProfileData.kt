/*
 * Stand-in for the sign-in library's member profile (com.privovio.loginlibrary): what LoginResultInfo carries
 * and MemberProfileCache keeps for the member who signed in.
 */
package com.privovio.loginlibrary.module.variable

data class MemberProfileData(
    val memberPk: Long,
    val nickName: String,
    val headImagePath: String,
    val loginEmail: String,
    val cellphone: String,
    val channelId: Long,
    val channelImagePath: String,
    val fbImagePath: String?,
    val hasBindFb: Boolean,
    val isUseFbImage: Boolean
)
