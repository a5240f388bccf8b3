/*
 * Stand-in for the community library's VideoPostCardStyle (com.privovio.community): a video card's look, kept as
 * given.
 */
package com.privovio.community.style.video.post

import java.io.Serializable

class VideoPostCardStyle(val mainBackground: Int, val viewTextColor: Int, val topSeparatorColor: Int) : Serializable
