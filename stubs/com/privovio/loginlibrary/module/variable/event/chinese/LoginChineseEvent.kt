/*
 * Stand-in for the sign-in library's LoginChineseEvent (com.privovio.loginlibrary): a LoginEvent named in Chinese.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.log.LoginEvent

class LoginChineseEvent(name: String, parameters: Map<String, String> = emptyMap()) : LoginEvent(name, parameters)
