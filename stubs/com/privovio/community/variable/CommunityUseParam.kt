/*
 * Stand-in for the community library's CommunityUseParam (com.privovio.community): what the app asks the community
 * page for: its app, the member and author, the official channel, the tabs and the video tags to show, whether the
 * member is paid, and the page's look.
 */
package com.privovio.community.variable

import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.forum.post.head.Author
import java.io.Serializable

class CommunityUseParam(
    val appId: Int,
    val memberGuid: String,
    val author: Author,
    val officialChannelId: Long,
    val channelName: String,
    val channelDescription: String,
    val tabSelect: CommunityTabSelect,
    val forumPageSelect: ForumPageSelect,
    val videoTags: List<String>,
    val isPro: Boolean,
    val exposedStyle: CommunityMainStyle
) : Serializable
