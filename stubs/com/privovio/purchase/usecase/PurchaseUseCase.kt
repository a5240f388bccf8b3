/*
 * Stand-in for the purchase library's use case (com.privovio.purchase), bound by purchaseUseCaseModule: the
 * connection to the store and the subscription's purchase and restore, each giving the member's paid
 * Authorization. The store can't be had here; StorePurchaseUseCase answers unpaid. Only a test may bind another.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.purchase.model.data.ConnectionEvent
import kotlinx.coroutines.flow.Flow

interface PurchaseUseCase {
    /** Connects to the store: Connecting, then Connected or Error; after disconnect(), Disconnecting, Disconnected. */
    fun connect(context: Context): Flow<ConnectionEvent>

    fun disconnect()

    /** Buys the subscription: the paid Authorization, or a failure (NoPurchaseException when nothing was bought). */
    suspend fun buy(activity: Activity): Result<Authorization>

    /** Restores an earlier purchase: its paid Authorization, or a failure (NoPurchaseException when there is none). */
    suspend fun restore(): Result<Authorization>
}

class NoPurchaseException : Exception("no purchase")
