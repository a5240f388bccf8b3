/*
 * Stand-in for the backend client library's base Koin module and qualifiers (com.privovio.backend2): the shared
 * Setting and Gson. The Retrofit under BACKEND2_RETROFIT is the app's own (appModule); each service module of this
 * library builds its web from it.
 */
package com.privovio.backend2.base.di

import com.google.gson.Gson
import com.privovio.backend2.base.model.setting.Setting
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

val BACKEND2_GSON: Qualifier = named("backend2_gson")
val BACKEND2_SETTING: Qualifier = named("backend2_setting")
val BACKEND2_RETROFIT: Qualifier = named("backend2_retrofit")

val backendBaseModule: Module = module {
    single(BACKEND2_SETTING) { Setting() }
    single(BACKEND2_GSON) { Gson() }
}
