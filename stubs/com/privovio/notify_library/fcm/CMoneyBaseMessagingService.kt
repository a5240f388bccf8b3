/*
 * Stand-in for the push library's CMoneyBaseMessagingService (com.privovio.notify_library): the base of the app's
 * messaging service. A message arriving is read into a CommonNotification and handed to the app's
 * dealWithCommonNotification; a new push token goes to dealNewToken. The push server's own handling of the token
 * can't be had here, so the base keeps nothing of it.
 */
package com.privovio.notify_library.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privovio.notify_library.variable.CommonNotification

abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        dealWithCommonNotification(CommonNotification(remoteMessage.data), remoteMessage)
    }

    override fun onNewToken(token: String) {
        dealNewToken(token)
    }

    open fun dealNewToken(newToken: String) {
    }

    abstract fun dealWithCommonNotification(commonNotification: CommonNotification, remoteMessage: RemoteMessage)
}
