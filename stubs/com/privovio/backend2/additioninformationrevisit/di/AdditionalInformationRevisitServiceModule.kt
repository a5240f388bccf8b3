/*
 * Stand-in for the backend client library's history-web Koin module (com.privovio.backend2).
 */
package com.privovio.backend2.additioninformationrevisit.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val additionalInformationRevisitServiceModule: Module = module {
    single<AdditionalInformationRevisitWeb> {
        AdditionalInformationRevisitWebImpl(
            get<Retrofit>(BACKEND2_RETROFIT).create(AdditionalInformationRevisitService::class.java),
            get(BACKEND2_SETTING),
            get(BACKEND2_GSON)
        )
    }
}
