/*
 * Dagger injector that fills the fields of one of four activity types: enrollment, main, PSD2
 * signing or payment signing. Which secondary constructor created it fixes the type. inject casts
 * the activity it is given to the type for that mode, so an injector must only be used with the
 * activity it was built for. Dependencies come from the shared P2pComponent through its providers'
 * get calls and its create methods. The activity given at construction sits in a memoizing
 * provider, and some built objects take that activity rather than the one passed to inject.
 */
package com.cydalia.mep.p2p.dagger

import android.app.Activity
import com.cydalia.mep.npay.nasa.NasaConfig
import com.cydalia.mep.p2p.feature.communication.CommunicationEntryOpener
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.cydalia.mep.p2p.feature.enroll.EnrollmentProfileLoader
import com.cydalia.mep.p2p.feature.enroll.EnrollmentService
import com.cydalia.mep.p2p.feature.enroll.PreferenceKeySupplier
import com.cydalia.mep.p2p.feature.login.SessionController
import com.cydalia.mep.p2p.feature.login.TermsRepository
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.main.MainEventSubscriber
import com.cydalia.mep.p2p.feature.main.MainPresenter
import com.cydalia.mep.p2p.feature.main.MainUserProfileObserver
import com.cydalia.mep.p2p.feature.payment.ActivitySignPayment
import com.cydalia.mep.p2p.feature.payment.PaymentSigningViewModel
import com.cydalia.mep.p2p.feature.payment.PaymentDependencies2
import com.cydalia.mep.p2p.feature.payment.PaymentPresenter
import com.cydalia.mep.p2p.feature.payment.SigningInfo
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import com.cydalia.mep.p2p.feature.psd2.Psd2SigningViewModel
import com.cydalia.mep.p2p.feature.recipient.fetcher.ContactsReader
import com.cydalia.mep.p2p.utils.android.CancelAction
import com.cydalia.mep.p2p.utils.android.OkAction
import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import fi.cydalia.mep.p2p.R

class ActivityInjector private constructor(
    private val mode: Int,
    private val component: P2pComponent,
    instance: Activity
) : AndroidInjector<Activity> {

    /**
     * DoubleCheck over an InstanceFactory returns the constructor's activity on every get call.
     */
    private val activityProvider: Provider<Activity> = DoubleCheck.provider(InstanceFactory.create(instance))

    /**
     * Mode numbers: 0 is enrollment, 1 is main, 2 is PSD2 signing and 3 is payment signing. The
     * private constructor accepts any int, and inject treats every value other than 0, 1 and 2 as
     * payment signing.
     */
    constructor(component: P2pComponent, main: ActivityMain) : this(1, component, main)

    constructor(component: P2pComponent, payment: ActivitySignPayment) : this(3, component, payment)

    constructor(component: P2pComponent, enrollment: ActivityEnrollment) : this(0, component, enrollment)

    constructor(component: P2pComponent, signing: ActivityPSD2Signing) : this(2, component, signing)

    /**
     * Constructs a new EnrollmentService on each call, with two separate createApiClient calls:
     * one for the service itself and one inside its last argument.
     */
    fun enrollmentService(): EnrollmentService {
        return EnrollmentService(
            component.createApiClient(),
            component.pushNotificationHandler.get(),
            EnrollmentProfileLoader(component.profileRepository.get()),
            com.google.zxing.oned.rss.expanded.decoders.l(
                component.context.get(), component.createApiClient(), component.profileRepository.get()
            )
        )
    }

    // the mode chosen by the constructor decides which activity is injected
    override fun inject(instance: Activity) {
        // Each branch starts with a cast, so a mismatched activity throws ClassCastException
        // before any field is set.
        when (mode) {
            0 -> {
                val enrollment = instance as ActivityEnrollment
                enrollment.navigator = component.createSecurityManager()
                val context = component.context.get()
                // This service only feeds the controller. Because enrollmentService is called
                // again at the end of the branch, the enrollmentService field gets a different
                // instance.
                val service = enrollmentService()
                enrollment.enrollmentController = com.google.zxing.oned.rss.expanded.decoders.l(context, service)
                component.profileRepository.get()
                val enrollmentContext = component.context.get()
                val apiClient = component.createApiClient()
                val profileRepository = component.profileRepository.get()
                // Built with the same three-argument call used inside enrollmentService, but from
                // fresh context, client and repository lookups. The coordinator pairs it with the
                // construction-time activity.
                val profileHelper = com.google.zxing.oned.rss.expanded.decoders.l(enrollmentContext, apiClient, profileRepository)
                val activity = activityProvider.get()
                enrollment.enrollmentCoordinator = org.altbeacon.beacon.service.g(profileHelper, activity)
                enrollment.enrollmentService = enrollmentService()
            }

            1 -> {
                val main = instance as ActivityMain
                main.navigator = component.createSecurityManager()
                val context = component.context.get()
                val contactsReader = ContactsReader(context)
                val recipientApiClient = component.createApiClient()
                val recipientProfileRepository = component.profileRepository.get()
                // Here l is built from a ContactsReader over the context instead of the context
                // itself. The result becomes MainPresenter's first argument.
                val recipientHelper = com.google.zxing.oned.rss.expanded.decoders.l(
                    contactsReader, recipientApiClient, recipientProfileRepository
                )
                val apiClient = component.createApiClient()
                val appSettings = component.appSettings.get()
                val eventBus = component.eventBus.get()
                val activity = activityProvider.get()
                // A second appSettings lookup goes to the rate dialog, while the first one goes to
                // MainEventSubscriber.
                val settingsManager = component.appSettings.get()
                // rate dialog with its positive and negative actions
                val rateDialog = androidx.work.impl.constraints.trackers.h()
                rateDialog.b_2 = activity
                rateDialog.e = settingsManager
                // The positive action wraps the dialog itself, so it holds a reference back to the
                // dialog that will show it.
                val rateAction = androidx.activity.e(8, rateDialog)
                rateDialog.f = OkAction(R.string.dialog_rate_yes, rateAction)
                val dismissAction = PreferenceKeySupplier(0)
                rateDialog.j_2 = CancelAction(R.string.dialog_rate_no, dismissAction)
                // By this line all four dialog fields (b_2, e, f and j_2) are assigned, so the
                // subscriber receives a fully set-up dialog.
                val eventSubscriber = MainEventSubscriber(appSettings, eventBus, rateDialog)
                // The presenter's event bus and security manager come from their own get and
                // create calls, not from the ones given to the subscriber above.
                val presenterEventBus = component.eventBus.get()
                val navigator = component.createSecurityManager()
                val tealiumTracker = component.tealiumTracker.get()
                main.chatViewModel = MainPresenter(
                    recipientHelper, apiClient, eventSubscriber, presenterEventBus, navigator, tealiumTracker
                )
                val paymentApiClient = component.createApiClient()
                val paymentContext = component.context.get()
                val paymentProfileRepository = component.profileRepository.get()
                val paymentDependencies = PaymentDependencies2(paymentContext, paymentProfileRepository)
                // PaymentPresenter gets its own API client and a dependency holder built from a
                // separate context and profile repository lookup.
                main.balanceViewModel = PaymentPresenter(paymentApiClient, paymentDependencies)
                val observedProfileRepository = component.profileRepository.get()
                main.currentUserViewModel = MainUserProfileObserver(observedProfileRepository)
                main.contactViewModel = component.recipientLoader.get()
                component.profileRepository.get()
                activityProvider.get()
                val openerNavigator = component.createSecurityManager()
                val openerProfileRepository = component.profileRepository.get()
                // The opener receives a security manager and profile repository from lookups
                // separate from the presenter's.
                main.entryOpener = CommunicationEntryOpener(openerNavigator, openerProfileRepository)
                main.analytics = component.tealiumTracker.get()
                main.store = component.accessTokenManager.get()
            }

            2 -> {
                val signing = instance as ActivityPSD2Signing
                signing.navigator = component.createSecurityManager()
                val activity = activityProvider.get()
                // Only the construction-time activity reaches the view model; the instance passed
                // to inject is used just for the cast and the navigator field.
                signing.model = Psd2SigningViewModel(activity)
            }

            else -> {
                // Reached for mode 3 and for any other value outside 0 to 2.
                val payment = instance as ActivitySignPayment
                payment.navigator = component.createSecurityManager()
                val activity = activityProvider.get()
                val crypto = component.crypto.get()
                // Two configs are built from separate crypto lookups and differ only in their
                // second argument, 0 and 1. Both go to the profile loader below.
                val primaryConfig = NasaConfig(crypto, 0)
                val secondaryCrypto = component.crypto.get()
                val secondaryConfig = NasaConfig(secondaryCrypto, 1)
                val localeProvider = component.localeProvider.get()
                val appSettings = component.appSettings.get()
                val profileLoader = com.urbanairship.analytics.data.b(
                    primaryConfig, secondaryConfig, localeProvider, appSettings
                )
                val profileRepository = component.profileRepository.get()
                val accessTokenManager = component.accessTokenManager.get()
                val screenLockManager = component.screenLockManager.get()
                val authSessionManager = component.authSessionManager.get()
                val pushNotificationHandler = component.pushNotificationHandler.get()
                val sessionSettings = component.appSettings.get()
                val navigator = component.createSecurityManager()
                val apiClient = component.createApiClient()
                val termsRepository = TermsRepository(apiClient)
                val sessionController = SessionController(
                    profileRepository, accessTokenManager, screenLockManager, authSessionManager,
                    pushNotificationHandler, sessionSettings, navigator, termsRepository
                )
                // The model gets the construction-time activity, the loader built from both
                // configs, and the same appSettings object that was passed to that loader.
                payment.model = PaymentSigningViewModel(activity as Activity, profileLoader, appSettings)
            }
        }
    }

}
