/*
 * Declares the string remote-config key read as the link opened when the notification is tapped.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class NotificationUrl: RemoteConfigKey<String>("notificationV2Url")
