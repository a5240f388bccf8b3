/*
 * Registers remote configuration singletons with Koin for injection elsewhere.
 */
package cmoney.com.mroptions.di

import cmoney.com.mroptions.R

import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.IRemoteConfigSetting
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val remoteConfigModule = module {
    single { FirebaseRemoteConfig.getInstance() }
    // get() resolves the FirebaseRemoteConfig single above, so every caller shares one instance.
    single<IRemoteConfig> { RemoteConfigImpl(androidContext(), get()) }
    single<IRemoteConfigSetting> {
        // Built from the literal 61 and the XML defaults resource.
        RemoteConfigSettingImpl(61, R.xml.remote_config_library_defaults)
    }
}
