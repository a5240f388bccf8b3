/*
 * Stand-in for the community library's SkeletonStyle (com.privovio.community): the loading placeholder's look, kept
 * as given.
 */
package com.privovio.community.style.common

import java.io.Serializable

class SkeletonStyle(
    val shimmerColorRes: Int,
    val cornerRadius: Int,
    val shimmerDuration: Long,
    val shimmerDirection: Int
) : Serializable
