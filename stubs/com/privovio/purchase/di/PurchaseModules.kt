/*
 * Stand-in for the purchase library's Koin module (com.privovio.purchase.di) that the app loads: its use case.
 */
package com.privovio.purchase.di

import com.privovio.purchase.usecase.PurchaseUseCase
import com.privovio.purchase.usecase.StorePurchaseUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val purchaseUseCaseModule: Module = module {
    single<PurchaseUseCase> { StorePurchaseUseCase() }
}
