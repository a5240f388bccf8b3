/*
 * Declares the string key whose numeric text picks the notification's audience.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class NotificationIdentity: RemoteConfigKey<String>("notificationV2identity")
