/*
 * Stand-in for the sign-in library's LoginType (com.privovio.loginlibrary): how the member signed in. The app
 * tells the automatic sign-ins apart; the stand-in's screen makes the manual ones.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class LoginType {
    EMAIL,
    CELLPHONE,
    AUTO_EMAIL,
    AUTO_CELLPHONE,
    AUTO_FACEBOOK,
    AUTO_GUEST
}
