/*
 * Declares the string key for the notification button labels, which are comma-separated.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class NotificationButtonName : RemoteConfigKey<String>("notificationV2buttonName")
