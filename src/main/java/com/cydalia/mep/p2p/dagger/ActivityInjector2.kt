/*
 * Fills the injected fields of one of three activity types from a shared P2pComponent. The
 * constructor chosen by the activity's static type fixes switchId and stores the activity behind a
 * memoizing provider. inject() then branches on switchId, casts the given Activity to that type
 * and assigns each field. It pulls some objects from the component's providers and assembles the
 * rest by hand, using newLoginPresenter() for the login SessionController. An injector is tied to
 * one activity type, so passing inject() an activity of another class fails the cast.
 */
package com.cydalia.mep.p2p.dagger

import android.app.Activity
import android.content.Context
import com.cydalia.mep.p2p.components.ComponentHolder as P2PApiContainer
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.login.AuthErrorMapper
import com.cydalia.mep.p2p.feature.login.LoginViewModel
import com.cydalia.mep.p2p.feature.login.SessionController
import com.cydalia.mep.p2p.feature.login.TermsRepository
import com.cydalia.mep.p2p.feature.main.MainUserProfileObserver
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.payment.NetworkRequestHolder
import com.cydalia.mep.p2p.feature.payment.PaymentConfirmer
import com.cydalia.mep.p2p.feature.payment.PaymentDependencies
import com.cydalia.mep.p2p.feature.payment.PaymentDependencies2
import com.cydalia.mep.p2p.feature.payment.PaymentNetworkDependency
import com.cydalia.mep.p2p.feature.payment.PaymentNetworkHolder
import com.cydalia.mep.p2p.feature.payment.PaymentNetworkWrapper
import com.cydalia.mep.p2p.feature.payment.PaymentPresenter
import com.cydalia.mep.p2p.feature.payment.PaymentViewModel
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.service.SessionCleaner
import com.cydalia.mep.p2p.service.ProfileRepository
import com.cydalia.mep.p2p.service.LocaleProvider
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.npay.nasa.NasaConfig
import com.cydalia.mep.p2p.network.MockTokenClient
import com.cydalia.mep.p2p.network.ApiServices as NetworkClient
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class ActivityInjector2 : AndroidInjector<Activity> {

    // Selects which activity type this injector serves: 0 login, 1 my accounts, 2 payment.
    val switchId: Int
    /**
     * Source of every dependency; it is read inside inject(), so objects are obtained at injection
     * time rather than when the injector is constructed.
     */
    val component: P2pComponent
    /**
     * Yields the activity passed to the constructor; every branch of inject() hands this, not
     * inject()'s own argument, to the objects that take an Activity, so callers pass the same
     * activity to both.
     */
    val activityProvider: Provider<Activity>

    /**
     * Login overload sets switchId 0; DoubleCheck over InstanceFactory makes get() return this
     * exact activity on every call.
     */
    constructor(component: P2pComponent, activity: ActivityLogin) {
        this.switchId = 0
        this.component = component
        this.activityProvider = DoubleCheck.provider(InstanceFactory.create<Activity>(activity))
    }

    /**
     * My-accounts overload sets switchId 1; the activity is wrapped the same way.
     */
    constructor(component: P2pComponent, activity: ActivityMyAccounts) {
        this.switchId = 1
        this.component = component
        this.activityProvider = DoubleCheck.provider(InstanceFactory.create<Activity>(activity))
    }

    /**
     * Payment overload sets switchId 2, which inject() reaches through its else branch.
     */
    constructor(component: P2pComponent, activity: ActivityPayment) {
        this.switchId = 2
        this.component = component
        this.activityProvider = DoubleCheck.provider(InstanceFactory.create<Activity>(activity))
    }

    /**
     * Builds a new SessionController on each call from objects held by the component, plus a
     * TermsRepository over the client returned by createNetworkClient(); arguments are positional,
     * so their order must match the constructor. The login branch calls it twice, so the view
     * model's presenter and target.router are two separate instances.
     */
    fun newLoginPresenter(): SessionController {
        val comp = component
        return SessionController(
            comp.profileRepository.get(),
            comp.accessTokenManager.get(),
            comp.screenLockManager.get(),
            comp.authSessionManager.get(),
            comp.pushNotificationHandler.get(),
            comp.appSettings.get(),
            comp.createSecurityManager(),
            TermsRepository(comp.createNetworkClient())
        )
    }

    override fun inject(instance: Activity) {
        when (this.switchId) {
            0 -> {
                // A cast failure here means this injector was constructed for a different activity
                // type.
                val target = instance as ActivityLogin
                val comp = component
                target.launcher = comp.createSecurityManager()
                val activity = activityProvider.get() as Activity
                val presenter: SessionController = newLoginPresenter()
                val context = comp.context.get() as Context
                val errorMapper = AuthErrorMapper(context)
                // Both configs take the same appConstants and differ only in the second argument,
                // 0 then 1; they reach profileLoader in that order.
                val nasaConfig = NasaConfig(comp.appConstants.get(), 0)
                val nasaProdConfig = NasaConfig(comp.appConstants.get(), 1)
                val localeProvider: LocaleProvider = comp.localeProvider.get()
                val appSettings: AppSettings = comp.appSettings.get()
                val profileLoader = com.urbanairship.analytics.data.b(nasaConfig, nasaProdConfig, localeProvider, appSettings)
                val mockTokenClient: MockTokenClient = comp.mockTokenClient.get()
                val helper = com.bumptech.glide.manager.l(19)
                val networkClient: NetworkClient = comp.createNetworkClient()
                val termsRepository = TermsRepository(networkClient)
                val settings2: AppSettings = comp.appSettings.get()
                // The view model gets its own SessionController, AuthErrorMapper and
                // TermsRepository, separate from the ones assigned to the target's own fields
                // below.
                target.viewModel = LoginViewModel(activity, presenter, errorMapper, profileLoader, mockTokenClient, helper, termsRepository, settings2)
                target.analytics = comp.tealiumTracker.get()
                // apiService and the view model's client both come from comp.mockTokenClient, each
                // through its own get() call.
                target.apiService = comp.mockTokenClient.get()
                target.router = newLoginPresenter()
                target.requestManager = com.bumptech.glide.manager.l(19)
                val ctx2 = comp.context.get() as Context
                target.errorAnnotator = AuthErrorMapper(ctx2)
            }
            1 -> {
                // Sets five fields; beaconService is built in two steps, first from the context, a
                // network client and the profile repository, then with the constructor's activity.
                val target = instance as ActivityMyAccounts
                val comp = component
                target.launcher = comp.createSecurityManager()
                target.model = comp.accountSelector.get()
                val ctx1 = comp.context.get() as Context
                val api: NetworkClient = comp.createNetworkClient()
                val profileRepository: ProfileRepository = comp.profileRepository.get()
                val chatRepository = com.google.zxing.oned.rss.expanded.decoders.l(ctx1, api, profileRepository)
                val activity = activityProvider.get() as Activity
                target.beaconService = org.altbeacon.beacon.service.g(chatRepository, activity)
                target.userManager = comp.profileRepository.get()
                target.api = comp.createNetworkClient()
                val pr2: ProfileRepository = comp.profileRepository.get()
                // The observer wraps a profile repository obtained through a separate get() call
                // from the one assigned to userManager.
                target.currentUserViewModel = MainUserProfileObserver(pr2)
            }
            else -> {
                // Any switchId other than 0 or 1 lands here, so the cast requires an
                // ActivityPayment.
                val target = instance as ActivityPayment
                val comp = component
                target.launcher = comp.createSecurityManager()
                val eventBus: org.greenrobot.eventbus.EventBus = comp.eventBus.get()
                val networkClient1: NetworkClient = comp.createNetworkClient()
                val sessionCleaner: SessionCleaner = comp.sessionCleaner.get()
                // The payment confirmer is one shared object, passed to each consumer below.
                val configurator1 = PaymentConfirmer
                // First of four network-facing dependencies, each fed by its own
                // createNetworkClient() call.
                val paymentNetworkDep = PaymentNetworkDependency(networkClient1, sessionCleaner, configurator1)
                val nc2: NetworkClient = comp.createNetworkClient()
                val errorCodeParser = com.bumptech.glide.request.target.b(19)
                val paymentNetwork = PaymentNetworkHolder(nc2, errorCodeParser)
                val nc3: NetworkClient = comp.createNetworkClient()
                val networkRequestHolder = NetworkRequestHolder(nc3)
                val nc4: NetworkClient = comp.createNetworkClient()
                val networkWrapper = PaymentNetworkWrapper(nc4)
                val pr3: ProfileRepository = comp.profileRepository.get()
                val userHolder = com.google.zxing.pdf417.decoder.ec.a()
                // userHolder is created empty and receives the profile repository through b_2
                // after construction, before it is passed into PaymentDependencies.
                userHolder.b_2 = pr3
                val apiContainer: P2PApiContainer = comp.componentHolder.get()
                val configurator2 = PaymentConfirmer
                val nc5: NetworkClient = comp.createNetworkClient()
                val pr4: ProfileRepository = comp.profileRepository.get()
                val serviceBinding = androidx.emoji2.viewsintegration.a(nc5, pr4)
                val nc6: NetworkClient = comp.createNetworkClient()
                val pr5: ProfileRepository = comp.profileRepository.get()
                val recurringCharges = org.altbeacon.beacon.service.g(nc6, pr5)
                val helper5 = com.bumptech.glide.manager.l(21)
                val ctx = comp.context.get() as Context
                val contactsReader = ContactsReader(ctx)
                val pr6: ProfileRepository = comp.profileRepository.get()
                // Thirteen positional arguments whose order must match the PaymentDependencies
                // constructor; the result is reachable only through the view model built below.
                val paymentDeps = PaymentDependencies(eventBus, paymentNetworkDep, paymentNetwork, networkRequestHolder, networkWrapper, userHolder, apiContainer, configurator2, serviceBinding, recurringCharges, helper5, contactsReader, pr6)
                val configurator3 = PaymentConfirmer
                val ctx2 = comp.context.get() as Context
                val pr7: ProfileRepository = comp.profileRepository.get()
                // The view model receives paymentDeps plus another reference to PaymentConfirmer,
                // a fresh context read and its own profile repository.
                target.viewModel = PaymentViewModel(paymentDeps, configurator3, ctx2, pr7)
                val nc7: NetworkClient = comp.createNetworkClient()
                val ctx3 = comp.context.get() as Context
                val pr8: ProfileRepository = comp.profileRepository.get()
                val dep2 = PaymentDependencies2(ctx3, pr8)
                // The presenter shares nothing built for the view model: it gets its own network
                // client and a PaymentDependencies2 over a context and a profile repository.
                target.presenter = PaymentPresenter(nc7, dep2)
                comp.createNetworkClient()
                target.service = comp.appSettings.get()
                target.recipientRepository = comp.recipientLoader.get()
                target.analytics = comp.tealiumTracker.get()
                val pr9: ProfileRepository = comp.profileRepository.get()
                target.mainState = MainUserProfileObserver(pr9)
                val ctx4 = comp.context.get() as Context
                val nc8: NetworkClient = comp.createNetworkClient()
                val pr10: ProfileRepository = comp.profileRepository.get()
                val chatRepo2 = com.google.zxing.oned.rss.expanded.decoders.l(ctx4, nc8, pr10)
                val activity2 = activityProvider.get() as Activity
                // Same two-step construction as beaconService in the my-accounts branch, with
                // freshly fetched inputs and the constructor's activity.
                target.beaconManager = org.altbeacon.beacon.service.g(chatRepo2, activity2)
                val ctx5 = comp.context.get() as Context
                target.loginState = AuthErrorMapper(ctx5)
            }
        }
    }
}
