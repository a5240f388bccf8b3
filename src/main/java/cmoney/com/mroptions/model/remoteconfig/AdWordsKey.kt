/*
 * Declares the string remote-config key for the chat-room ad-words setting.
 */
package cmoney.com.mroptions.model.remoteconfig

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey

class AdWordsKey : RemoteConfigKey<String>("chatRoomAdwords")
