/*
 * Stand-in for the chat library's ChatHelper (com.privovio.chat): keeps the chat server's websocket address that
 * the app sets. The stand-in chat room connects to no server.
 */
package com.privovio.chat.model

object ChatHelper {
    var webSocketUrl: String = ""
        private set

    fun setWebSocketUrl(url: String) {
        webSocketUrl = url
    }
}
