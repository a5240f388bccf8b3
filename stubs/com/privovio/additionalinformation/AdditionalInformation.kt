/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) entry point: builds the app's
 * generated manager (the "<class>_Impl" beside the manager class it is given) with the data manager factories,
 * the history web service and the websocket address.
 */
package com.privovio.additionalinformation

import android.content.Context
import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.model.setting.Setting

object AdditionalInformation {
    fun <T : AdditionalInformationManager> managerBuilder(context: Context, klass: Class<T>, setting: Setting) =
        Builder(context, klass, setting)

    class Builder<T : AdditionalInformationManager>(
        private val context: Context,
        private val klass: Class<T>,
        private val setting: Setting
    ) {
        private val factories = mutableListOf<MultipleDataManager.Factory>()
        private var web: AdditionalInformationRevisitWeb? = null
        private var url = ""

        fun addMultipleDataManagerFactory(vararg factory: MultipleDataManager.Factory) = apply { factories += factory }

        fun setWebImpl(web: AdditionalInformationRevisitWeb) = apply { this.web = web }

        /** The realtime websocket's address. */
        fun setRequest(url: String) = apply { this.url = url }

        fun build(): T {
            val impl = Class.forName(klass.name + "_Impl", true, klass.classLoader).getDeclaredConstructor().newInstance()
            return klass.cast(impl)!!.also {
                it.setUp(checkNotNull(web) { "setWebImpl wasn't called" }, url, factories.toList())
            }
        }
    }
}
