/*
 * Stand-in for the chat library's ClickBroadcast (com.privovio.chat): tells its subscribers what a member tapped
 * in the chat room (a link: Param.Url). A subscriber stays subscribed until the coroutine that subscribed is
 * cancelled.
 */
package com.privovio.chat.model.utils

import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList

object ClickBroadcast {
    private val listeners = CopyOnWriteArrayList<OnClickListener>()

    suspend fun subscribe(listener: OnClickListener) {
        listeners.add(listener)
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation { listeners.remove(listener) }
        }
    }

    internal fun send(param: Param) {
        listeners.forEach { it.onClick(param) }
    }

    interface OnClickListener {
        fun onClick(param: Param)
    }

    sealed class Param {
        class Url(val url: String) : Param()
    }
}
