/*
 * Stand-in for the backend client library's billing authorization (com.privovio.backend2): the member's plan after a
 * purchase and when it ends.
 */
package com.privovio.backend2.billing.service.common

import java.util.Date

data class Authorization(val state: State, val expireTime: Date) {
    enum class State { Free, Pc, Phone }
}
