/*
 * Stand-in for the backend client library's common Koin module (com.privovio.backend2).
 */
package com.privovio.backend2.common.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.common.service.CommonService
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.CommonWebImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val commonServiceModule: Module = module {
    single<CommonWeb> {
        CommonWebImpl(
            get<Retrofit>(BACKEND2_RETROFIT).create(CommonService::class.java),
            get(BACKEND2_SETTING),
            get(BACKEND2_GSON)
        )
    }
}
