/*
 * Declares the string remote-config key for the bulletin entry.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class Bulletin : RemoteConfigKey<String>("Bulletin")
