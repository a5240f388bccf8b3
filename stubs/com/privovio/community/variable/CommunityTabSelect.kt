/*
 * Stand-in for the community library's CommunityTabSelect (com.privovio.community): which of the community's tabs
 * the page shows.
 */
package com.privovio.community.variable

import java.io.Serializable

class CommunityTabSelect(
    val isNews: Boolean,
    val isForum: Boolean,
    val isFindUser: Boolean,
    val isFindClass: Boolean
) : Serializable
