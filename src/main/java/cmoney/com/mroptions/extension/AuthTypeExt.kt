/*
 * Converts AuthType to a pro flag and an access label, and back from an integer code; FREE and
 * UNKNOWN read "Free", COMPUTER and MOBILE "Professional".
 */
package cmoney.com.mroptions.extension

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType

/**
 * 用戶的商品型號是否為 專業版
 */
fun AuthType.isPro(): Boolean =
    when (this) {
        AuthType.FREE, AuthType.UNKNOWN -> false
        AuthType.COMPUTER, AuthType.MOBILE -> true
    }

fun AuthType.getAccessString(): String =
    when (this) {
        AuthType.UNKNOWN, AuthType.FREE -> "Free"
        AuthType.COMPUTER, AuthType.MOBILE -> "Professional"
    }

/**
 * 1 maps to MOBILE and 2 to COMPUTER; any other code, negatives included, gives UNKNOWN.
 */
fun AuthType.Companion.fromInt(value: Int): AuthType =
    when (value) {
        0 -> AuthType.FREE
        1 -> AuthType.MOBILE
        2 -> AuthType.COMPUTER
        else -> AuthType.UNKNOWN
    }
