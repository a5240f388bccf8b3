/*
 * Part of the stand-in server (StubServer.kt): the list of its areas' routes, asked in this order.
 */
package stubserver

object Routes {
    fun all(): List<Route> = listOf(
        RemoteConfigRoute,
        RealtimeRoute,
        BackendRoute,
        MobileServiceRoute,
    )
}
