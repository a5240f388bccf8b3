/*
 * Stand-in for the community library's CommunityWritingStyle (com.privovio.community): the articles page's look,
 * kept as given.
 */
package com.privovio.community.style.writing

import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle
import java.io.Serializable

class CommunityWritingStyle(
    val mainBackground: Int,
    val skeletonStyle: SkeletonStyle,
    val writingCardStyle: WritingPostCardStyle,
    val communityWebStyle: CommunityWebStyle
) : Serializable
