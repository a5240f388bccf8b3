/*
 * Stand-in for com.privovio.crypto.di (the maker's crypto library, not available): CryptoHelper,
 * KeyStoreAesParam, tinkAesModule and keyStoreAesModule. The app asks Koin for nothing of theirs, so the
 * modules are plain empty Koin modules and the helper's calls have nothing to set up.
 */
package com.privovio.crypto.di

import com.privovio.crypto.variable.SecurityKeySet
import org.koin.core.module.Module
import org.koin.dsl.module

object CryptoHelper {
    /** Called before startKoin. */
    fun registerTink() {
    }

    /** Called after startKoin, once keyStoreAesModule is loaded. */
    fun initKeyStoreAesSource() {
    }
}

/** The key store's key name and the AES key sets kept under it. */
class KeyStoreAesParam(val keyName: String, val inputAesList: List<SecurityKeySet.AesKeySet>)

/** The module of the Tink AES key set stored under name. */
fun tinkAesModule(@Suppress("UNUSED_PARAMETER") name: String): Module = module { }

/** The module of the key-store AES key sets of param. */
fun keyStoreAesModule(@Suppress("UNUSED_PARAMETER") param: KeyStoreAesParam): Module = module { }
