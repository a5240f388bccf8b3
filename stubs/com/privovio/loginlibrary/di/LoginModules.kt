/*
 * Stand-in for the sign-in library's Koin modules (com.privovio.loginlibrary.di) that the app loads. Only the
 * stored member and the profile cache are asked for; the other modules have nothing the app reads.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val loginSharedPreferencesModule: Module = module {
    single { LoginLibrarySharedPreferenceManager(androidContext()) }
}

val memberProfileCacheModule: Module = module {
    single { MemberProfileCache(get()) }
}

val loginServiceModule: Module = module { }

val visitBindRepositoryModule: Module = module { }

val visitBindViewModelModule: Module = module { }
