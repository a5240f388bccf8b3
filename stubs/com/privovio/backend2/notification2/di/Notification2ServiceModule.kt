/*
 * Stand-in for the backend client library's notification Koin module (com.privovio.backend2).
 */
package com.privovio.backend2.notification2.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.notification2.service.Notification2Service
import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.backend2.notification2.service.Notification2WebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val notification2ServiceModule: Module = module {
    single<Notification2Web> {
        Notification2WebImpl(
            get<Retrofit>(BACKEND2_RETROFIT).create(Notification2Service::class.java),
            get(BACKEND2_SETTING),
            get(BACKEND2_GSON)
        )
    }
}
