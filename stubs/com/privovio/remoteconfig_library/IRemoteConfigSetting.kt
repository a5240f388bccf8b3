/*
 * Stand-in for the remote-config library's setting (com.privovio.remoteconfig_library): this build's version code,
 * which the app status is decided against, and the XML resource of the default values.
 */
package com.privovio.remoteconfig_library

interface IRemoteConfigSetting {
    val versionCode: Int
    val defaultsXmlRes: Int
}

class RemoteConfigSettingImpl(override val versionCode: Int, override val defaultsXmlRes: Int) : IRemoteConfigSetting
