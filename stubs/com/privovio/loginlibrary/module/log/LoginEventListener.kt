/*
 * Stand-in for the sign-in library's LoginEventListener (com.privovio.loginlibrary): the app's receiver of the
 * sign-in screen's events (registered through LoginHelper).
 */
package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

interface LoginEventListener {
    fun onLogChinese(event: LoginChineseEvent)
    fun onLogEvent(event: LoginEvent)
}
