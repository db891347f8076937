/*
 * Builds one of eleven objects on demand, chosen by switchId: 0 through 9 each have a branch and
 * every other value falls to the last. get() reads its inputs from source and key, casting each
 * provider to the concrete type the branch expects and each value to the class needed. A provider
 * wired with the wrong switchId therefore fails with ClassCastException only when get() runs.
 * Nothing is cached here; each call repeats the work, and branch 3 chains to another
 * SwitchProvider as its source.
 */
package com.cydalia.mep.p2p.dagger

import android.app.NotificationManager
import android.content.Context
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.ProvidersFactory
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.p2p.components.ComponentFactory
import com.cydalia.mep.p2p.SwitchingProviderFactory
import com.cydalia.mep.p2p.components.PermissionPoller
import com.cydalia.mep.p2p.feature.about_app.AboutViewModel
import com.cydalia.mep.p2p.feature.communication.CommunicationViewModel
import com.cydalia.mep.p2p.feature.communication.TransactionRepository
import com.cydalia.mep.p2p.feature.communication.ServiceProviderFactory
import com.cydalia.mep.p2p.feature.login.DependencyFactory
import com.cydalia.mep.p2p.feature.recipient.RecipientLoader
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.feature.recipient.fetcher.RecentContactsFetcher
import com.cydalia.mep.p2p.feature.recipient.fetcher.RecipientFetcher
import com.cydalia.mep.p2p.network.AuthenticatedCaller
import com.cydalia.mep.p2p.network.HeaderInterceptor
import com.cydalia.mep.p2p.network.MockTokenClient
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.RetrofitFactory
import com.cydalia.mep.p2p.network.NetworkErrorHandler
import com.cydalia.mep.p2p.network.auth.AuthFactory
import com.cydalia.mep.p2p.network.auth.AuthRetrier
import com.cydalia.mep.p2p.network.auth.TermsUpdateChecker
import com.cydalia.mep.p2p.service.DeviceIdProvider
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.p2p.service.ProfileRepository
import dagger.internal.Factory
import dagger.internal.Provider as d
import javax.inject.Provider

class SwitchProvider : Factory<Any> {

    // Selects which binding get() builds.
    val switchId: Int
    /**
     * Held as Any so the first constructor accepts any factory; each branch casts it to the type
     * it needs.
     */
    val source: Any
    val key: Provider<*>

    constructor(source: Any, key: Provider<*>, switchId: Int) {
        this.switchId = switchId
        this.source = source
        this.key = key
    }

    override fun get(): Any {
        when (switchId) {
            0 -> {
                val ctx = key.get() as Context
                // "notification" is the value of Context.NOTIFICATION_SERVICE, so the platform
                // returns its NotificationManager; a null result would throw at the non-null cast.
                val systemService = ctx.getSystemService("notification")
                return systemService as NotificationManager
            }
            1 -> {
                val networkClient = (source as ProvidersFactory).get() as ApiServices
                val ctx = key.get() as Context
                return AboutViewModel(networkClient, ctx)
            }
            2 -> {
                val ctx = key.get() as Context
                val repo = (source as ServiceProviderFactory).get() as TransactionRepository
                return CommunicationViewModel(ctx, repo)
            }
            3 -> {
                // source must be another SwitchProvider whose get() yields a RecipientFetcher,
                // which branch 4 builds, so recipient loading chains two switch providers.
                val fetcher = (source as SwitchProvider).get() as RecipientFetcher
                val waiter = (key as ComponentFactory).get() as PermissionPoller
                return RecipientLoader(fetcher, waiter)
            }
            4 -> {
                val recent = (source as ServiceProviderFactory).get() as RecentContactsFetcher
                val reader = (key as ComponentFactory).get() as ContactsReader
                return RecipientFetcher(recent, reader)
            }
            5 -> {
                val config = (source as DependencyFactory).get() as RetrofitFactory
                // Branches 5 and 6 pass the same constant, 23, here; branch 9 passes 21.
                val stateHelper = com.bumptech.glide.manager.l(23)
                // Here key is cast to the dagger.internal Provider interface, while branches 6 and
                // 7 call it directly through javax.inject.
                val errorHandler = (key as d<*>).get() as NetworkErrorHandler
                return MockTokenClient(config, stateHelper, errorHandler)
            }
            6 -> {
                val authRetrier = (source as AuthFactory).get() as AuthRetrier
                val stateHelper = com.bumptech.glide.manager.l(23)
                val errorHandler = key.get() as NetworkErrorHandler
                return AuthenticatedCaller(authRetrier, stateHelper, errorHandler)
            }
            7 -> {
                val tracker = key.get() as TealiumTracker
                val navigator = (source as SwitchingProviderFactory<*>).get() as Navigator
                return NetworkErrorHandler(tracker, navigator)
            }
            8 -> {
                val localeProvider = (source as d<*>).get() as LocaleProvider
                val deviceIdProvider = (key as ComponentFactory).get() as DeviceIdProvider
                return HeaderInterceptor(localeProvider, deviceIdProvider)
            }
            9 -> {
                val config = (source as DependencyFactory).get() as RetrofitFactory
                // key must yield an AuthenticatedCaller, the object that branch 6 builds.
                val caller = key.get() as AuthenticatedCaller
                val stateHelper = com.bumptech.glide.manager.l(21)
                return ApiServices(config, caller, stateHelper)
            }
            else -> {
                // Reached for any switchId above 9 or below 0.
                val profileRepository = key.get() as ProfileRepository
                val eventBus = (source as d<*>).get() as org.greenrobot.eventbus.EventBus
                return TermsUpdateChecker(profileRepository, eventBus)
            }
        }
    }

    /**
     * Fills the same fields as the first constructor, with key and source in swapped parameter
     * order and source typed as the dagger.internal Provider; get() behaves identically for
     * either.
     */
    constructor(key: Provider<*>, source: d<*>, switchId: Int) {
        this.switchId = switchId
        this.key = key
        this.source = source
    }
}
