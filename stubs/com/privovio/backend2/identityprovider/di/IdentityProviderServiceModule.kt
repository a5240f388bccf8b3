/*
 * Stand-in for the backend client library's identity-provider Koin module (com.privovio.backend2).
 */
package com.privovio.backend2.identityprovider.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.identityprovider.service.IdentityProviderService
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.IdentityProviderWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val identityProviderServiceModule: Module = module {
    single<IdentityProviderWeb> {
        IdentityProviderWebImpl(
            get<Retrofit>(BACKEND2_RETROFIT).create(IdentityProviderService::class.java),
            get(BACKEND2_SETTING),
            get(BACKEND2_GSON)
        )
    }
}
