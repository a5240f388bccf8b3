/*
 * Stand-in for a Koin module of the backend client library (com.privovio.backend2) that the app loads but never
 * reads from: empty.
 */
package com.privovio.backend2.cellphone.di

import org.koin.core.module.Module
import org.koin.dsl.module

val cellphoneServiceModule: Module = module { }
