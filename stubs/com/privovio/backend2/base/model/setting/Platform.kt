/*
 * Stand-in for the backend client library's platform enum (com.privovio.backend2); code goes into ApiLog.
 */
package com.privovio.backend2.base.model.setting

enum class Platform(val code: Int) {
    Android(2)
}
