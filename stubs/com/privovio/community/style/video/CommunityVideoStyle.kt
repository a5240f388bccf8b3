/*
 * Stand-in for the community library's CommunityVideoStyle (com.privovio.community): the videos page's look, kept
 * as given.
 */
package com.privovio.community.style.video

import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle
import java.io.Serializable

class CommunityVideoStyle(
    val mainBackground: Int,
    val skeletonStyle: SkeletonStyle,
    val videoCardStyle: VideoPostCardStyle,
    val communityWebStyle: CommunityWebStyle
) : Serializable
