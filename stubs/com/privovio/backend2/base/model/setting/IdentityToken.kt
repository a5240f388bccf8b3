/*
 * Stand-in for the backend client library's identity token (com.privovio.backend2): what the identity provider
 * issued at sign-in (IdentityProviderWeb.login), sent as the bearer of the member's backend requests.
 */
package com.privovio.backend2.base.model.setting

data class IdentityToken(val memberGuid: String, val token: String) {
    companion object {
        @JvmField
        val EMPTY = IdentityToken("", "")
    }
}
