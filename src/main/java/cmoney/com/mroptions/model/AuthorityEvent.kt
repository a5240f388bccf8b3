/*
 * Wraps the outcome of an authorization request: either the obtained Authorization or the
 * throwable that caused the failure.
 */
package cmoney.com.mroptions.model

import com.privovio.backend2.billing.service.common.Authorization

sealed class AuthorityEvent {
    data class Success(val authorization: Authorization) : AuthorityEvent()
    data class Fail(val throwable: Throwable) : AuthorityEvent()
}
