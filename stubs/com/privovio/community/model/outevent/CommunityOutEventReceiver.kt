/*
 * Stand-in for the community library's CommunityOutEventReceiver (com.privovio.community): the app's receiver of
 * the community page's events (registered through CommunityOutEventManager); it overrides the ones it handles.
 */
package com.privovio.community.model.outevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class CommunityOutEventReceiver : BroadcastReceiver() {

    /** A video that needs a paid member was opened by a member who isn't one. */
    open fun onVideoNoAuth() {}

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(CommunityOutEventManager.EXTRA_EVENT)) {
            CommunityOutEventManager.EVENT_VIDEO_NO_AUTH -> onVideoNoAuth()
        }
    }
}
