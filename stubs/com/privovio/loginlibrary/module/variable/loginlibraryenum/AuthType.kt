/*
 * Stand-in for the sign-in library's AuthType (com.privovio.loginlibrary), which can't be had here: the member's
 * plan as the sign-in answers it. The app matches it exhaustively and extends its companion (AuthTypeExt.fromInt).
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class AuthType(val value: Int) {
    FREE(0),
    UNKNOWN(-1),
    COMPUTER(2),
    MOBILE(1);

    companion object
}
