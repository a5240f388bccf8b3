/*
 * Stand-in for the community library's CommunityOutEventManager (com.privovio.community): delivers the community
 * page's events to the receivers registered, as broadcasts within the app.
 */
package com.privovio.community.model.outevent

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

object CommunityOutEventManager {
    internal const val ACTION = "com.privovio.community.OUT_EVENT"
    internal const val EXTRA_EVENT = "event"
    internal const val EVENT_VIDEO_NO_AUTH = "videoNoAuth"

    fun register(context: Context, receiver: CommunityOutEventReceiver) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, IntentFilter(ACTION))
        }
    }

    fun unregister(context: Context, receiver: CommunityOutEventReceiver) {
        context.unregisterReceiver(receiver)
    }

    internal fun send(context: Context, event: String) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra(EXTRA_EVENT, event))
    }
}
