/*
 * Stand-in for the backend client library's chat-room Retrofit service (com.privovio.backend2). The app only builds
 * it; it calls none of its members.
 */
package com.privovio.backend2.chat.service

interface ChatRoomService
