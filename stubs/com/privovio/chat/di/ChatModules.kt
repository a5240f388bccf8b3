/*
 * Stand-in for the chat library's Koin modules (com.privovio.chat.di) that the app loads. The stand-in chat room
 * needs no injected parts, and the app asks these modules for nothing, so they are empty.
 */
package com.privovio.chat.di

import org.koin.core.module.Module
import org.koin.dsl.module

val chatApiModule: Module = module { }

val chatDatabaseModule: Module = module { }

val chatModelModule: Module = module { }

val chatParserModule: Module = module { }

val chatSharedPreferencesModule: Module = module { }

val chatViewModelModule: Module = module { }
