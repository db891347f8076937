/*
 * Developer settings screen where the backend, the backend URL, certificate pinning and several
 * test flags can be edited and then saved. In onCreate the activity is injected, and each stored
 * value in AppSettings is copied into an ObservableData. Each copy's later emissions go to a
 * FunctionConsumer, and the scrolling layout is built from DevSettingsLayoutBuilder. applySettings
 * writes the copies back to AppSettings and posts DevSettingsRecreator after 200 ms. The
 * subscriptions and the coroutine Job created in onCreate are released in onDestroy.
 */
package com.cydalia.mep.p2p.feature.settings

import android.os.Bundle
import android.os.Handler
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.feature.notification.AirshipHelper
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler
import com.cydalia.mep.p2p.feature.payment.FunctionConsumer
import com.cydalia.mep.p2p.feature.recipient.views.ViewConfigurator
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.DeviceIdProvider
import com.cydalia.mep.p2p.service.SessionCleaner
import com.cydalia.mep.ui.components.BaseDeclarativeActivity
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toObservable
import dagger.Lazy
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import no.nordicsemi.android.support.v18.scanner.b
import org.greenrobot.eventbus.EventBus

class DevSettingsActivity : BaseDeclarativeActivity(), CoroutineScope {
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var appDataStore: SessionCleaner
    @Inject
    lateinit var apiClient: ApiServices
    @Inject
    lateinit var lazyInjector: Lazy<PushNotificationHandler>
    @Inject
    lateinit var notificationManager: AirshipHelper
    @Inject
    lateinit var networkService: DeviceIdProvider
    @Inject
    lateinit var authenticator: AccessTokenManager

    @Inject
    lateinit var settingsManager: AppSettings

    /**
     * Assigned only in onCreate, so reading coroutineContext earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mJob: Job

    @JvmField
    val subscriptions = CompositeDisposable()

    /**
     * These lateinit copies are read by DevSettingsCallback and applySettings, so they are usable
     * only after onCreate has assigned them.
     */
    lateinit var certPinningEnabled: ObservableData<Boolean>
    lateinit var mockPSD2User: ObservableData<Boolean>
    lateinit var backend: ObservableData<String?>
    lateinit var backendUrl: ObservableData<String>
    lateinit var forceProd: ObservableData<Boolean>
    lateinit var nasaTest: ObservableData<Boolean>
    lateinit var mockLogin: ObservableData<Boolean>

    /**
     * Coroutines launched in this scope run on the main thread and are cancelled together when
     * mJob is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before settingsManager is read below, or the lateinit access throws.
        AndroidInjection.inject(this)

        mJob = Job()

        // One shared flag, starting at false, handed to several binders and to the layout builder.
        val data = ObservableData(false)

        // Each row edits a copy of its stored setting; Apply writes the copies back.
        certPinningEnabled = ObservableData(settingsManager.certPinningEnabled)
        mockPSD2User = ObservableData(settingsManager.mockPSD2User)
        backend = ObservableData<String?>(settingsManager.backend)
        backendUrl = ObservableData(settingsManager.backendUrl)
        forceProd = ObservableData(settingsManager.forceProd)
        nasaTest = ObservableData(settingsManager.nasaTest)
        mockLogin = ObservableData(settingsManager.mockLogin)

        // skip(1) drops the first emission, so only later edits reach the consumer.
        // DevSettingsCallback index 0 then resets backendUrl to suit the chosen environment.
        subscriptions.add(backend.toObservable().skip(1)
                .subscribe(FunctionConsumer(DevSettingsCallback(this, 0), 14))
        )

        subscriptions.add(backendUrl.toObservable().skip(1)
                .subscribe(FunctionConsumer(DevSettingsBinding(data, 1), 15))
        )

        subscriptions.add(certPinningEnabled.toObservable().skip(1)
                .subscribe(FunctionConsumer(PaymentViewBinder(data, 26), 5))
        )

        subscriptions.add(forceProd.toObservable().skip(1)
                .subscribe(FunctionConsumer(PaymentViewBinder(data, 27), 6))
        )

        subscriptions.add(nasaTest.toObservable().skip(1)
                .subscribe(FunctionConsumer(PaymentViewBinder(data, 28), 7))
        )

        subscriptions.add(mockPSD2User.toObservable().skip(1)
                .subscribe(FunctionConsumer(PaymentViewBinder(data, 29), 9))
        )

        subscriptions.add(mockLogin.toObservable().skip(1)
                .subscribe(FunctionConsumer(DevSettingsBinding(data, 0), 12))
        )

        // ?.let skips showing the bar and setting the subtitle when the activity has no action
        // bar.
        supportActionBar?.let { actionBar ->
            actionBar.show()
            actionBar.subtitle = "3.7.7 (316)"
        }

        // The layout builder gets this activity and the shared flag. The vertical layout is
        // wrapped in a scroll container before its layout params are set.
        verticalLayout(DevSettingsLayoutBuilder(this, data, 2)).decorateWithScroll().layoutParams(ViewConfigurator(10))
    }

    override fun onDestroy() {
        // Disposes every change subscription added in onCreate, so no consumer runs against a
        // destroyed activity.
        subscriptions.clear()
        // Cancels any coroutine still running in this activity's scope.
        mJob.cancel()

        super.onDestroy()
    }

    fun applySettings() {
        b.g(this)
        // backend.get()!! throws NullPointerException when no backend is selected. Nothing has
        // been written to AppSettings at that point.
        settingsManager.backend = backend.get()!!
        // valueOf throws IllegalArgumentException if the stored name is not a BackendEnvironment
        // constant. The mock URL is saved only for editable environments, so a fixed
        // environment's URL never overwrites it.
        if (BackendEnvironment.valueOf(backend.get()!!).urlEditable) {
            // mockUrl keeps the last URL typed for an editable environment. DevSettingsCallback
            // index 0 restores it when such an environment is chosen again.
            settingsManager.mockUrl = backendUrl.get()
        }
        settingsManager.certPinningEnabled = certPinningEnabled.get()
        settingsManager.mockPSD2User = mockPSD2User.get()
        // backendUrl is saved for every environment, unlike mockUrl above.
        settingsManager.backendUrl = backendUrl.get()
        settingsManager.forceProd = forceProd.get()
        settingsManager.nasaTest = nasaTest.get()
        settingsManager.mockLogin = mockLogin.get()
        // Handler() attaches to the calling thread's Looper and throws if that thread has none, so
        // this method must run on the main thread.
        Handler().postDelayed(DevSettingsRecreator(this, 0), 200)
    }

    companion object {
        /** Read by the screen's runnables and actions to have the class loaded. */
        @JvmField
        val ZERO_VALUE = 0
    }
}
