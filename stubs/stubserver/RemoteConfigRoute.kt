/*
 * Part of the stand-in server (StubServer.kt): Firebase Remote Config's values, read from remote-config.json of the
 * data folder. "${server}" in a value stands for the server's own address, so serverUrl and realtimeWebSocketUrl
 * point back at it.
 */
package stubserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object RemoteConfigRoute : Route {
    override fun handle(request: RecordedRequest, server: StubServer): MockResponse? {
        if (request.requestUrl?.encodedPath != "/remote-config") return null
        val file = server.data("remote-config.json") ?: return server.json("{}")
        val base = server.url
        return server.json(file.readText()
            .replace("\${server}", base)
            .replace("\${ws}", base.replaceFirst("http", "ws")))
    }
}
