/*
 * Stand-in for the community library's Author (com.privovio.community): the member as the author of posts.
 */
package com.privovio.community.variable.forum.post.head

import java.io.Serializable

class Author(val channelId: Long, val channelImagePath: String, val nickName: String) : Serializable
