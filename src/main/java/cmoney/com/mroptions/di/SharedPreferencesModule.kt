/*
 * Registers three app-private SharedPreferences files with Koin and wraps each in a singleton
 * manager. Each string constant is both the file name on disk and, through named(), the qualifier
 * that the manager's get() uses to fetch the matching instance, so each pair must stay in step.
 * androidContext() needs the Android context to be given to Koin before these singletons are first
 * resolved.
 */
package cmoney.com.mroptions.di

import android.content.Context
import android.content.SharedPreferences
import cmoney.com.mroptions.module.sharedpreferences.DomainSharedPreferencesManager
import cmoney.com.mroptions.module.sharedpreferences.NotificationSharedPreferencesManager
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Renaming this string opens a different file, so values stored under the old name stop being
 * read.
 */
const val USER_SHARED_PREFERENCES = "userSharedPreferences"
val USER_SHARED_PREFERENCES_NAME = named(USER_SHARED_PREFERENCES)

const val DOMAIN_SHARED_PREFERENCES = "domainSharedPreferences"
val DOMAIN_SHARED_PREFERENCES_NAME = named(DOMAIN_SHARED_PREFERENCES)

const val NOTIFICATION_SHARED_PREFERENCES = "notificationSharedPreferences"
val NOTIFICATION_SHARED_PREFERENCES_NAME = named(NOTIFICATION_SHARED_PREFERENCES)

/**
 * include 所有的 SharedPreferences 設定
 */
val sharedPreferencesModule = module {
    // SharedPreferences 與 UserSharedPreferencesManager
    single<SharedPreferences>(USER_SHARED_PREFERENCES_NAME) {
        androidContext().getSharedPreferences(USER_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    }
    single {
        // Without the qualifier, get() could not choose among the three SharedPreferences bindings
        // of the same type.
        UserSharedPreferencesManager(get(USER_SHARED_PREFERENCES_NAME))
    }

    // SharedPreferences 與 DomainSharedPreferencesManager
    single<SharedPreferences>(DOMAIN_SHARED_PREFERENCES_NAME) {
        androidContext().getSharedPreferences(DOMAIN_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    }
    single {
        DomainSharedPreferencesManager(get(DOMAIN_SHARED_PREFERENCES_NAME))
    }

    // SharedPreferences 與 NotificationSharedPreferencesManager
    single<SharedPreferences>(NOTIFICATION_SHARED_PREFERENCES_NAME) {
        androidContext().getSharedPreferences(NOTIFICATION_SHARED_PREFERENCES, Context.MODE_PRIVATE)
    }
    single {
        NotificationSharedPreferencesManager(get(NOTIFICATION_SHARED_PREFERENCES_NAME))
    }
}
