/*
 * Acts as a Dagger factory whose get() builds one of several objects, chosen by the index fixed at
 * construction, from the single dependency held in provider. Each case casts that dependency to
 * the type it needs, so outputs can chain: a Context yields SharedPreferences, those a
 * PreferenceStore, that an AppSettings, and that a BackendEnvironment. Unlisted indexes, including
 * the 6 set by the no-argument constructor, return the provider's value unchanged.
 */
package com.cydalia.mep.p2p

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.cydalia.mep.app.common.network.SslSocketFactoryContainer
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.cydalia.mep.p2p.network.auth.AccessTokenRefresher
import com.cydalia.mep.p2p.network.auth.SharedTokenRefresh
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.PreferenceStore

class ProvidersFactory : dagger.internal.Factory<Any?> {

    private val factoryIndex: Int

    @JvmField
    var provider: dagger.internal.Provider<*>? = null

    constructor() {
        factoryIndex = 6
    }

    // The first argument is not used.
    constructor(stateHelper: com.bumptech.glide.manager.l?, provider: dagger.internal.Provider<*>?, factoryIndex: Int) {
        this.factoryIndex = factoryIndex
        this.provider = provider
    }

    constructor(provider: dagger.internal.Provider<*>?, index: Int) {
        factoryIndex = index
        this.provider = provider
    }

    override fun get(): Any? = when (factoryIndex) {
        0 -> SslSocketFactoryHolder(provider!!.get() as SslSocketFactoryContainer)
        1 -> {
            // Production when forced, otherwise the backend chosen in the developer settings.
            val settings = provider!!.get() as AppSettings
            // valueOf throws IllegalArgumentException when the stored backend string names no
            // constant.
            if (settings.forceProd) BackendEnvironment.PRODUCTION else BackendEnvironment.valueOf(settings.backend)
        }
        2 -> PreferenceManager.getDefaultSharedPreferences(provider!!.get() as Context)
        3 -> SharedTokenRefresh(provider!!.get() as AccessTokenRefresher)
        4 -> PreferenceStore(provider!!.get() as SharedPreferences)
        5 -> AppSettings(provider!!.get() as PreferenceStore)
        // Delegates to the provider; fails while it is not set.
        else -> (provider ?: throw IllegalStateException()).get()
    }

}
