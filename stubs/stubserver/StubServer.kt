/*
 * Stand-in for the app's outside servers (market data, backend API, mobile service, Firebase Remote Config),
 * which can't be had here. A small working replacement on okhttp's MockWebServer: it answers from its own state
 * and from the data folder it is given at start. Each area adds a Route (see Routes.kt).
 * Its address reaches the app only through the system property "mroptions.server.url".
 */
package stubserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File

/** One area's endpoints: answers a request, or null when the path isn't its own. */
interface Route {
    fun handle(request: RecordedRequest, server: StubServer): MockResponse?
}

class StubServer(val dataDir: File) {
    private val web = MockWebServer()

    /** The routes asked in order; the first answer wins. */
    val routes: MutableList<Route> = Routes.all().toMutableList()

    /** The data types of the realtime subscriptions open now, by client and subscription id (see RealtimeRoute). */
    val subscriptions = java.util.concurrent.ConcurrentHashMap<Pair<Any, Long>, String>()

    /** http://127.0.0.1:port/ once started. */
    val url: String get() = web.url("/").toString()

    fun start(): StubServer {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                synchronized(this@StubServer) { routes.firstNotNullOfOrNull { it.handle(request, this@StubServer) } }
                    ?: MockResponse().setResponseCode(404)
        }
        web.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(URL_PROPERTY, url)
        return this
    }

    fun shutdown() {
        web.shutdown()
        System.clearProperty(URL_PROPERTY)
    }

    /** A file of the data folder, or null when it isn't there. */
    fun data(path: String): File? = File(dataDir, path).takeIf { it.isFile }

    fun json(body: String, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    companion object {
        const val URL_PROPERTY = "mroptions.server.url"

        @JvmStatic
        fun main(args: Array<String>) {
            val dataDir = File(args.getOrElse(0) { "stubs/sample-data" })
            require(dataDir.isDirectory) { "no data folder at $dataDir" }
            val server = StubServer(dataDir).start()
            println("stand-in server at ${server.url}")
            Thread.currentThread().join()
        }
    }
}
