/*
 * Stand-in for the remote-config library's key (com.privovio.remoteconfig_library): a remote-config key name, typed
 * by its subclass's type argument (T: String, Long, Boolean or Double).
 */
package com.privovio.remoteconfig_library.model.key

abstract class RemoteConfigKey<T>(val keyName: String)
