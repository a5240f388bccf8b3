/*
 * Stand-in for the community library's CommunityMainStyle (com.privovio.community): the community page's look (its
 * name, background, colours and its pages' styles), kept as given.
 */
package com.privovio.community.style.main

import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import java.io.Serializable

class CommunityMainStyle(
    val pageNameRes: Int,
    val mainBackground: Int,
    val addIcon: Int,
    val propDefaultHead: Int,
    val tabTextColorSelector: Int,
    val writingStyle: CommunityWritingStyle,
    val videoStyle: CommunityVideoStyle
) : Serializable
