/*
 * Stand-in for the community library's Koin modules (com.privovio.community.di) that the app loads. The stand-in
 * community page needs no injected parts, and the app asks these modules for nothing, so they are empty.
 */
package com.privovio.community.di

import org.koin.core.module.Module
import org.koin.dsl.module

val communityBaseModule: Module = module { }

val communityDatabaseModule: Module = module { }

val communityHelperModule: Module = module { }

val communityLocalDataSourceModule: Module = module { }

val communityParserModule: Module = module { }

val communityRemoteDataSourceModule: Module = module { }

val communityRemoteServiceModule: Module = module { }

val communityRepositoryModule: Module = module { }

val communityUseCaseModule: Module = module { }

val communityViewModelModule: Module = module { }
