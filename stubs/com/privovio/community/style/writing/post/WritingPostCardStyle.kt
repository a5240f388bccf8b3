/*
 * Stand-in for the community library's WritingPostCardStyle (com.privovio.community): an article card's look, kept
 * as given.
 */
package com.privovio.community.style.writing.post

import java.io.Serializable

class WritingPostCardStyle(
    val mainBackground: Int,
    val viewsIconRes: Int,
    val viewTextColor: Int,
    val topSeparatorColor: Int,
    val nickNameTextColor: Int,
    val titleTextColor: Int,
    val subTitleTextColor: Int,
    val dateTimeTextColor: Int
) : Serializable
