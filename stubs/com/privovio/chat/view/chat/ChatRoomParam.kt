/*
 * Stand-in for the chat library's ChatRoomParam (com.privovio.chat): the chat room's settings that the app gives,
 * the words that the room masks in messages.
 */
package com.privovio.chat.view.chat

import java.io.Serializable

class ChatRoomParam(val sensitiveWordList: List<String> = emptyList()) : Serializable
