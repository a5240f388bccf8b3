package android.liqi.com.library.cmoney.client.service.manager

import android.content.Context

/**
 * The app's settings for the account and data services: its context, its app id and its chat
 * room, given by config() once when the app starts; and the services' address, which is a
 * setting of the run (the system property mroptions.server.url), never a fixed host.
 */
class APIClientManager private constructor(val configuration: ClientConfiguration) {

    class ClientConfiguration(context: Context, val appId: Int, val chatRoomId: Int) {
        val context: Context = context.applicationContext ?: context
    }

    val appID: Int get() = configuration.appId

    val chatRoomID: Int get() = configuration.chatRoomId

    val context: Context get() = configuration.context

    companion object {
        const val SERVER_URL_PROPERTY = "mroptions.server.url"

        /** The services' base address ("http://host:port/"), or null when none is set. */
        val serverUrl: String?
            get() = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }

        private var configured: APIClientManager? = null

        val sharedManager: APIClientManager
            get() = configured ?: throw IllegalStateException("APIClientManager.config() has not run")

        fun config(c: ClientConfiguration) {
            configured = APIClientManager(c)
        }
    }
}
