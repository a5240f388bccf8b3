/*
 * Stand-in for the sign-in library's IsLatestPolling (com.privovio.loginlibrary): while started, asks the
 * backend's IdentityProviderWeb now and every 30 seconds whether this sign-in is still its member's newest one, and
 * calls onLogout (once, then stops) when the member has signed in again elsewhere. A failed answer is asked again
 * at the next turn.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IsLatestPolling(
    private val context: Context,
    private val setting: Setting,
    private val identityProviderWeb: IdentityProviderWeb,
    private val onLogout: () -> Unit
) {
    private var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = MainScope().launch(Dispatchers.Main) {
            while (isActive) {
                // Without a sign-in there is nothing to check.
                if (setting.identityToken.token.isNotEmpty() && identityProviderWeb.isLatest().getOrNull() == false) {
                    onLogout()
                    return@launch
                }
                delay(INTERVAL_MILLIS)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    companion object {
        const val INTERVAL_MILLIS = 30_000L
    }
}
