/*
 * Stand-in for the sign-in library's LoginEvent (com.privovio.loginlibrary): an event the sign-in screen logs
 * through LoginHelper's listeners.
 */
package com.privovio.loginlibrary.module.log

open class LoginEvent(val name: String, val parameters: Map<String, String> = emptyMap())
