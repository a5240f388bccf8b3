/*
 * Stand-in for the community library's CommunityWebStyle (com.privovio.community): the community web page's look,
 * kept as given.
 */
package com.privovio.community.style.web

import java.io.Serializable

class CommunityWebStyle(
    val background: Int,
    val actionbarTitleRes: Int,
    val actionbarBackgroundColor: Int,
    val actionbarBackIconRes: Int
) : Serializable
