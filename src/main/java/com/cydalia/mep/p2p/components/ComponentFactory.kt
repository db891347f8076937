/*
 * Dagger factory that builds one component per index from a single injected provider, casting the
 * provided value to the type each constructor needs; any index not matched, including negatives,
 * gives a LocaleProvider.
 */
package com.cydalia.mep.p2p.components

import android.content.Context
import com.cydalia.mep.p2p.feature.login.AuthErrorMapper
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.network.auth.AuthHelpers
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.DeviceIdProvider
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.p2p.service.PreferenceStore
import javax.inject.Provider

class ComponentFactory(private val provider: Provider<*>, private val factoryIndex: Int) : dagger.internal.Factory<Any?> {

    /**
     * A new instance is built on every call, and nothing is cached.
     */
    override fun get(): Any? =
        when (factoryIndex) {
            0 -> PermissionPoller(provider.get() as Context)
            1 -> AuthErrorMapper(provider.get() as Context)
            2 -> ContactsReader(provider.get() as Context)

            3 -> {
                provider.get() as Context
                AuthHelpers()
            }
            4 -> DeviceIdProvider(provider.get() as AppSettings)
            else -> LocaleProvider(provider.get() as PreferenceStore)
        }

}
