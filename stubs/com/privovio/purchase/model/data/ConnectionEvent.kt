/*
 * Stand-in for the purchase library's ConnectionEvent (com.privovio.purchase): the state of the connection to the
 * store, as PurchaseUseCase.connect reports it.
 */
package com.privovio.purchase.model.data

sealed class ConnectionEvent {
    object Connected : ConnectionEvent()
    object Disconnected : ConnectionEvent()
    object Connecting : ConnectionEvent()
    object Disconnecting : ConnectionEvent()
    class Error(val exception: Throwable) : ConnectionEvent()
}
