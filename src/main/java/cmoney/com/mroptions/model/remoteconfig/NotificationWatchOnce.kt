/*
 * Declares the string key whose numeric text picks how often the notification may appear.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class NotificationWatchOnce: RemoteConfigKey<String>("notificationV2watchOnce")
