/*
 * Stand-in for the purchase library's use case (com.privovio.purchase) over the store, which can't be had here:
 * the connection opens at once, and there is nothing to buy or restore, so buy and restore answer unpaid.
 */
package com.privovio.purchase.usecase

import android.app.Activity
import android.content.Context
import com.privovio.backend2.billing.service.common.Authorization
import com.privovio.purchase.model.data.ConnectionEvent
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class StorePurchaseUseCase : PurchaseUseCase {
    private var connection: SendChannel<ConnectionEvent>? = null

    override fun connect(context: Context): Flow<ConnectionEvent> = channelFlow {
        disconnect()
        send(ConnectionEvent.Connecting)
        connection = channel
        send(ConnectionEvent.Connected)
        awaitClose { if (connection === channel) connection = null }
    }

    override fun disconnect() {
        connection?.run {
            offer(ConnectionEvent.Disconnecting)
            offer(ConnectionEvent.Disconnected)
            close()
        }
        connection = null
    }

    override suspend fun buy(activity: Activity): Result<Authorization> = Result.failure(NoPurchaseException())

    override suspend fun restore(): Result<Authorization> = Result.failure(NoPurchaseException())
}
