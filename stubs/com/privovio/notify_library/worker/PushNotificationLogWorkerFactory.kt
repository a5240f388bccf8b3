/*
 * Stand-in for the push library's PushNotificationLogWorkerFactory (com.privovio.notify_library), which reports
 * tapped push notifications to the push server. That server can't be had: like the other reporting stand-ins,
 * it keeps each click it is given.
 */
package com.privovio.notify_library.worker

import android.content.Context
import java.util.Collections

object PushNotificationLogWorkerFactory {

    class ClickedCount(val sn: Long?, val analyticsId: Long?, val title: String, val content: String)

    private val clicked: MutableList<ClickedCount> = Collections.synchronizedList(ArrayList())

    /** The clicks counted so far, oldest first. */
    val clickedCounts: List<ClickedCount> get() = synchronized(clicked) { clicked.toList() }

    fun enqueueClickedCount(context: Context, sn: Long?, analyticsId: Long?, title: String, content: String) {
        clicked.add(ClickedCount(sn, analyticsId, title, content))
    }
}
