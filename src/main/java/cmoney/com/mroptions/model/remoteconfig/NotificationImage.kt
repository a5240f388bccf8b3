/*
 * Declares the string remote-config key read as the notification image link.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class NotificationImage: RemoteConfigKey<String>("notificationV2Image")
