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

/**
 * Each instance builds one kind of object, chosen by factoryIndex; the provider supplies its
 * single dependency.
 */
class ProvidersFactory : dagger.internal.b<Any?> {

    private val factoryIndex: Int

    @JvmField
    var provider: dagger.internal.d<Any?>? = null

    constructor() {
        // Index 6 takes the delegating branch, so provider must be assigned before get() is
        // called.
        factoryIndex = 6
    }

    // The first argument is not used.
    constructor(stateHelper: com.bumptech.glide.manager.l?, provider: dagger.internal.d<Any?>?, factoryIndex: Int) {
        this.factoryIndex = factoryIndex
        this.provider = provider
    }

    constructor(provider: dagger.internal.d<Any?>?, index: Int) {
        factoryIndex = index
        this.provider = provider
    }

    override fun get(): Any? = when (factoryIndex) {
        // Indexes 0 to 5 throw NullPointerException if provider is still null.
        0 -> SslSocketFactoryHolder(provider!!.get() as SslSocketFactoryContainer)
        1 -> {
            // The settings are still fetched and cast, so a wrong type fails here, but the result
            // is always PRODUCTION.
            provider!!.get() as AppSettings
            P2PApp.appContext
            BackendEnvironment.PRODUCTION
        }
        2 -> PreferenceManager.getDefaultSharedPreferences(provider!!.get() as Context)
        3 -> SharedTokenRefresh(provider!!.get() as AccessTokenRefresher)
        4 -> PreferenceStore(provider!!.get() as SharedPreferences)
        5 -> AppSettings(provider!!.get() as PreferenceStore)
        // Delegates to the provider; fails while it is not set.
        else -> (provider ?: throw IllegalStateException()).get()
    }

}
