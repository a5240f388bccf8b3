/*
 * Stand-in for the remote-config library's app status (com.privovio.remoteconfig_library).
 */
package com.privovio.remoteconfig_library.model.config

sealed class AppStatus {
    object CanUse : AppStatus()
    object IsUnderReview : AppStatus()
    data class SuggestUpdate(val announcement: String) : AppStatus()
    data class NeedUpdate(val announcement: String) : AppStatus()
    data class IsInMaintain(val announcement: String) : AppStatus()
}
