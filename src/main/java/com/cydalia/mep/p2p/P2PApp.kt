/*
 * The Application subclass that assembles the app at process start. attachBaseContext swaps in a
 * wrapped context before anything else runs. onCreate then installs a global RxJava error handler
 * and builds the activity-class-to-injector map that androidInjector serves. It also pulls the
 * app's services from ComponentHolder.component into lateinit fields, plants a Crashlytics logging
 * tree, starts the Airship setup, listens for screen on/off broadcasts, and registers seven
 * activity middlewares in one lifecycle registration. Because the fields are lateinit, anything
 * that reaches them or androidInjector before onCreate assigns them throws
 * UninitializedPropertyAccessException.
 */
package com.cydalia.mep.p2p

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.I
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.jakewharton.threetenabp.AndroidThreeTen
import com.cydalia.mep.app.common.utils.ActionHandler
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.npay.nasa.NasaActivity
import com.cydalia.mep.npay.nasa.databinding.ModuleEventHandler
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication
import com.cydalia.mep.p2p.feature.contact.AnonymousContactActivity
import com.cydalia.mep.p2p.feature.contact.ContactActivity
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.login.ActivityTermsUpdated
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.mydetails.ActivityChangePhoneNumber
import com.cydalia.mep.p2p.feature.mydetails.ActivityLanguageSettings
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount
import com.cydalia.mep.p2p.feature.mydetails.ActivitySettings
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin
import com.cydalia.mep.p2p.feature.notification.AirshipHelper
import com.cydalia.mep.p2p.feature.notification.AirshipSetupOnSubscribe
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.payment.ActivityPaymentDetails
import com.cydalia.mep.p2p.feature.payment.ActivitySignPayment
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import com.cydalia.mep.p2p.feature.psd2.PSD2Activity
import com.cydalia.mep.p2p.feature.qrcode.QrScanActivity
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity
import com.cydalia.mep.p2p.middleware.ActivityMiddlewareFactory
import com.cydalia.mep.p2p.middleware.ActivityTitleCallbacks
import com.cydalia.mep.p2p.middleware.AndroidConfigCallbacks
import com.cydalia.mep.p2p.middleware.EventBusRegistrationCallbacks
import com.cydalia.mep.p2p.middleware.ForegroundTracker
import com.cydalia.mep.p2p.middleware.LockScreenCallbacks
import com.cydalia.mep.p2p.middleware.UserDataLoadCallbacks
import com.cydalia.mep.p2p.middleware.base.DefaultActivityCallbacks
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.DeviceIdProvider
import com.cydalia.mep.p2p.service.ScreenLockManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydalia.mep.p2p.utils.attachments.AttachmentService
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.DaggerCollections
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import java.util.Collections
import timber.log.Timber

/**
 * The application. Open so that a host can prepare the settings (e.g. the backend address) before
 * onCreate builds the app on them.
 */
open class P2PApp : MultiDexApplication(), LifecycleObserver, HasAndroidInjector {
    /**
     * Static state shared by the whole process. Of these flags, only forcePsd2 is written in this
     * class, at the end of onCreate.
     */
    companion object {
        /**
         * The application's context: the locale-wrapped base context until onCreate, then the
         * application context.
         */
        lateinit var appContext: Context
        /** True while one of the app's activities is resumed. */
        @JvmField
        var isForeground: Boolean = false
        /** False while the biometric prompt is up, so the lock does not open it a second time. */
        @JvmField
        var allowToShowAuthScreen: Boolean = true
        /** Set by tests: the lock screen then starts no biometric prompt. */
        @JvmField
        var isTestRun: Boolean = false
        /** The developer setting "mock PSD2 user", read once at start: every account then counts as PSD2. */
        @JvmField
        var forcePsd2: Boolean = false

        /**
         * Reading these static values makes their classes initialise when P2PApp loads.
         */
        init {
            val delegateDefault = AppCompatDelegate.getDefaultNightMode()
            val vectorFlag = AppCompatDelegate.isCompatVectorFromResourcesEnabled()
        }
    }

    /**
     * Holds the injector map built in onCreate and is what androidInjector returns. Activity
     * injection therefore works only after onCreate has passed that assignment.
     */
    lateinit var attachmentService: AttachmentService
    lateinit var notificationHandler: PushNotificationHandler
    lateinit var appInstanceIdManager: DeviceIdProvider
    lateinit var settingsManager: AppSettings
    lateinit var urbanAirshipManager: AirshipHelper
    lateinit var screenLockManager: ScreenLockManager
    lateinit var authMiddleware: LockScreenCallbacks
    lateinit var deeplinkMiddleware: UserDataLoadCallbacks
    lateinit var clientVersion: AndroidConfigCallbacks
    lateinit var termsAndConditionsMiddleware: ActivityMiddlewareFactory
    lateinit var crashlyticsTree: CrashlyticsTree

    /**
     * Runs before onCreate. Passing the wrapped context rather than base to super makes the
     * wrapped one this application's base context. appContext gets it too, so code running before
     * onCreate already has a context.
     */
    override fun attachBaseContext(base: Context) {
        val localizationContext = _COROUTINE.a.B(
            base,
            com.bumptech.glide.request.target.b.k(base).a()
        )
        super.attachBaseContext(localizationContext)
        appContext = localizationContext
    }

    /** Activities inject their fields from the injector map built in onCreate. */
    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = attachmentService as AndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext

        val handler = ActionHandler(13)
        // RxJava sends errors that no subscriber can receive, such as ones raised after disposal,
        // to this handler. Without one, RxJava 2 hands them to the thread's uncaught exception
        // handler, which usually ends the process. It is set first so that it covers everything
        // subscribed later in onCreate.
        RxJavaPlugins.setErrorHandler(LambdaConsumer(
            handler,
            9
        ))

        // Adds this application as an observer of the process-wide lifecycle, which reports when
        // the app as a whole moves to and from the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Members injection from the application component
        val component = ComponentHolder.component
        // Sized for the 29 entries below. Each key is an activity class and each value is that
        // activity's injector factory from the component. A class put twice would keep only its
        // last factory.
        val injectorFactories = DaggerCollections.newLinkedHashMapWithExpectedSize<Class<*>, Any>(29)
        injectorFactories.put(InitActivity::class.java, component.initActivityInjectorFactory)
        injectorFactories.put(ActivityMain::class.java, component.activityMainInjectorFactory)
        injectorFactories.put(ActivityCommunication::class.java, component.activityCommunicationInjectorFactory)
        injectorFactories.put(ActivitySettings::class.java, component.activitySettingsInjectorFactory)
        injectorFactories.put(ActivityRemoveAccount::class.java, component.activityRemoveAccountInjectorFactory)
        injectorFactories.put(ActivityChangePhoneNumber::class.java, component.activityChangePhoneNumberInjectorFactory)
        injectorFactories.put(ActivityCheckPin.BeforeChange::class.java, component.checkPinBeforeChangeInjectorFactory)
        injectorFactories.put(ActivityBiometricAuth::class.java, component.activityBiometricAuthInjectorFactory)
        injectorFactories.put(ActivityCheckPin.OnLock::class.java, component.checkPinOnLockInjectorFactory)
        injectorFactories.put(ActivitySetPin::class.java, component.activitySetPinInjectorFactory)
        injectorFactories.put(ActivityLanguageSettings::class.java, component.activityLanguageSettingsInjectorFactory)
        injectorFactories.put(ActivityMyAccounts::class.java, component.activityMyAccountsInjectorFactory)
        injectorFactories.put(ActivityPaymentDetails::class.java, component.activityPaymentDetailsInjectorFactory)
        injectorFactories.put(ActivityLogin::class.java, component.activityLoginInjectorFactory)
        injectorFactories.put(ActivitySignPayment::class.java, component.activitySignPaymentInjectorFactory)
        injectorFactories.put(ActivityTermsUpdated::class.java, component.activityTermsUpdatedInjectorFactory)
        injectorFactories.put(ActivityEnrollment::class.java, component.activityEnrollmentInjectorFactory)
        injectorFactories.put(DeeplinkActivity::class.java, component.deeplinkActivityInjectorFactory)
        injectorFactories.put(ActivityPayment::class.java, component.activityPaymentInjectorFactory)
        injectorFactories.put(QrScanActivity::class.java, component.qrScanActivityInjectorFactory)
        injectorFactories.put(DevSettingsActivity::class.java, component.devSettingsActivityInjectorFactory)
        injectorFactories.put(AboutAppActivity::class.java, component.aboutAppActivityInjectorFactory)
        injectorFactories.put(MaintenanceBreakActivity::class.java, component.maintenanceBreakActivityInjectorFactory)
        injectorFactories.put(AnonymousContactActivity::class.java, component.anonymousContactActivityInjectorFactory)
        injectorFactories.put(ContactActivity::class.java, component.contactActivityInjectorFactory)
        injectorFactories.put(AttachmentLoadActivity::class.java, component.attachmentLoadActivityInjectorFactory)
        injectorFactories.put(NasaActivity::class.java, component.nasaActivityInjectorFactory)
        injectorFactories.put(PSD2Activity::class.java, component.psd2ActivityInjectorFactory)
        injectorFactories.put(ActivityPSD2Signing::class.java, component.activityPsd2SigningInjectorFactory)
        // With 29 entries the map is never empty here, so activityInjectors is always the
        // read-only view of it. That view still reflects the LinkedHashMap underneath.
        val activityInjectors = if (injectorFactories.isEmpty()) Collections.EMPTY_MAP else Collections.unmodifiableMap(injectorFactories)
        val emptyInjectors = Collections.EMPTY_MAP
        attachmentService = AttachmentService(activityInjectors)
        notificationHandler = component.notificationHandlerProvider.get()
        val accessTokenManager = component.accessTokenManagerProvider.get()
        appInstanceIdManager = component.deviceIdProvider()
        settingsManager = component.settingsManagerProvider.get()
        urbanAirshipManager = component.urbanAirshipManagerProvider.get()
        screenLockManager = component.screenLockManagerProvider.get()
        // Takes fresh get() calls on the token, lock and session providers rather than the fields
        // above. Whether these are the same instances as screenLockManager depends on how the
        // component scopes them.
        authMiddleware = LockScreenCallbacks(
            component.accessTokenManagerProvider.get(),
            component.screenLockManagerProvider.get(),
            component.sessionCleanerProvider.get(),
            component.navigator(),
            com.bumptech.glide.manager.l(20),
            component.appStateProvider.get()
        )
        // Gets a ModuleEventHandler built by its AppSettings constructor, so its type is 2 and its
        // target is the settings.
        deeplinkMiddleware = UserDataLoadCallbacks(
            ModuleEventHandler(component.settingsManagerProvider.get()),
            component.navigator(),
            component.profileRepositoryProvider.get()
        )
        clientVersion = AndroidConfigCallbacks(
            component.apiServices(),
            component.settingsManagerProvider.get(),
            component.navigator()
        )
        termsAndConditionsMiddleware = ActivityMiddlewareFactory(component.navigator())
        // Built with the device id provider and planted below. Timber calls made before that plant
        // do not reach this tree.
        crashlyticsTree = CrashlyticsTree(component.deviceIdProvider())
        val biometricAuthManager = component.biometricAuthManagerProvider.get()
        val sessionCleaner = component.sessionCleanerProvider.get()

        Timber.plant(crashlyticsTree)

        // The instance id identifies this installation in crash reports.
        FirebaseCrashlytics.getInstance().setUserId(appInstanceIdManager.deviceId)

        // Time zone rules for threetenbp, read from the app's assets.
        AndroidThreeTen.init(this)

        // Fails early when the Airship manager has not been set
        urbanAirshipManager

        // With no scheduler set, Completable.create runs AirshipSetupOnSubscribe on the calling
        // thread, here the main thread, as soon as subscribe is called. On completion
        // AppSetupAction(0, this) runs. An error goes to the consumer passed second rather than to
        // the global handler set above. The returned Disposable is not kept, so the setup cannot
        // be cancelled from here.
        Completable.create(AirshipSetupOnSubscribe(0, this)).subscribe(
            AppSetupAction(0, this),
            LambdaConsumer(ActionHandler(11), 8)
        )

        // Listens for the screen being switched on and off
        val screenWatcher = I().apply { b = screenLockManager }
        // Android delivers ACTION_SCREEN_ON and ACTION_SCREEN_OFF only to receivers registered at
        // run time, not to ones declared in the manifest, so this receiver is registered in code.
        val screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON).apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        registerReceiver(screenWatcher, screenFilter)

        val foregroundTracker = ForegroundTracker(
            ActionHandler(12)
        )

        // The three middlewares created here are built with no arguments. Together with the four
        // fields and foregroundTracker they make the list of seven, which is passed on in this
        // order as one registration.
        val middlewares = listOf<DefaultActivityCallbacks>(
            termsAndConditionsMiddleware,
            authMiddleware,
            clientVersion,
            EventBusRegistrationCallbacks(),
            ActivityTitleCallbacks(),
            deeplinkMiddleware,
            foregroundTracker
        )
        registerActivityLifecycleCallbacks(com.google.firebase.messaging.k(1, middlewares))

        // Assigned last, so any code that reads forcePsd2 while onCreate is still running sees
        // false. A later change to the setting is not picked up until onCreate runs again in a new
        // process.
        forcePsd2 = settingsManager.mockPSD2User
    }
}
