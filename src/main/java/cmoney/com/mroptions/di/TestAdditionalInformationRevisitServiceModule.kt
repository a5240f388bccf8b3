/*
 * Registers the Koin singletons behind the additional-information-revisit web layer. A Retrofit
 * service is created from the Retrofit bound under BACKEND2_RETROFIT, a request Gson is registered
 * under REQUEST_GSON, and both are handed with the Setting to
 * TestAdditionalInformationRevisitWebImpl. Singles are built lazily on first lookup, so the Gson
 * may be declared after the web binding that needs it.
 */
package cmoney.com.mroptions.di

import cmoney.com.mroptions.model.additionalinformation.TestAdditionalInformationRevisitService
import cmoney.com.mroptions.model.additionalinformation.TestAdditionalInformationRevisitWebImpl

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * Qualifier that keeps this request Gson apart from any unqualified Gson binding.
 */
val REQUEST_GSON: StringQualifier = named("additional_information_revisit_gson")

val testAdditionalInformationRevisitServiceModule: Module = module {

    single<TestAdditionalInformationRevisitService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(
            TestAdditionalInformationRevisitService::class.java)
    }

    // service = get() resolves by type to the TestAdditionalInformationRevisitService single
    // above.
    single<AdditionalInformationRevisitWeb> {
        TestAdditionalInformationRevisitWebImpl(
            requestGson = get(REQUEST_GSON),
            setting = get<Setting>(),
            service = get()
        )
    }

    single<Gson>(REQUEST_GSON) {
        // Lenient parsing, null fields kept as JSON null, and NaN or Infinity written out instead
        // of throwing.
        GsonBuilder().setLenient()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .create()
    }
}
