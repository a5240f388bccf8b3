/*
 * Stand-in for the sign-in library's LoginHelper (com.privovio.loginlibrary): keeps the app's event listeners and
 * hands them the events that the sign-in screen logs.
 */
package com.privovio.loginlibrary.util

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import java.util.concurrent.CopyOnWriteArrayList

object LoginHelper {
    private val listeners = CopyOnWriteArrayList<LoginEventListener>()

    fun registerEventListener(listener: LoginEventListener) {
        listeners.addIfAbsent(listener)
    }

    internal fun log(event: LoginEvent) {
        listeners.forEach {
            if (event is LoginChineseEvent) it.onLogChinese(event) else it.onLogEvent(event)
        }
    }
}
