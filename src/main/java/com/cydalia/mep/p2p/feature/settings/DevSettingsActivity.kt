package com.cydalia.mep.p2p.feature.settings

import android.os.Bundle
import android.os.Handler
import com.cydalia.mep.p2p.components.views.PaymentViewBinder
import com.cydalia.mep.p2p.feature.notification.AirshipHelper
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
import com.tealium.library.r
import dagger.a
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.S
import no.nordicsemi.android.support.v18.scanner.b
import org.greenrobot.eventbus.d

class DevSettingsActivity : BaseDeclarativeActivity(), CoroutineScope {
    @Inject
    lateinit var eventBus: d
    @Inject
    lateinit var appDataStore: SessionCleaner
    @Inject
    lateinit var apiClient: ApiServices
    @Inject
    lateinit var lazyInjector: a<Any>
    @Inject
    lateinit var notificationManager: AirshipHelper
    @Inject
    lateinit var networkService: DeviceIdProvider
    @Inject
    lateinit var authenticator: AccessTokenManager

    @Inject
    lateinit var settingsManager: AppSettings

    lateinit var mJob: S

    @JvmField
    val subscriptions = CompositeDisposable()

    lateinit var certPinningEnabled: ObservableData<Boolean>
    lateinit var mockPSD2User: ObservableData<Boolean>
    lateinit var backend: ObservableData<String>
    lateinit var backendUrl: ObservableData<String>
    lateinit var forceProd: ObservableData<Boolean>
    lateinit var nasaTest: ObservableData<Boolean>
    lateinit var mockLogin: ObservableData<Boolean>

    /**
     * Combines mJob with the main dispatcher, so mJob must be assigned in onCreate before anything
     * reads this context.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        r.q(this)

        mJob = S()

        val data = ObservableData(false)

        // The !! throws NullPointerException if the stored value is null. backend and backendUrl
        // below are read without it, so they may hold null.
        certPinningEnabled = ObservableData(settingsManager.certPinningEnabled.read(AppSettings.PROPERTIES[14])!!)
        mockPSD2User = ObservableData(settingsManager.mockPSD2User.read(AppSettings.PROPERTIES[18])!!)
        backend = ObservableData(settingsManager.backend.read(AppSettings.PROPERTIES[11]))
        backendUrl = ObservableData(settingsManager.backendUrl.read(AppSettings.PROPERTIES[12]))
        forceProd = ObservableData(settingsManager.forceProd.read(AppSettings.PROPERTIES[15])!!)
        nasaTest = ObservableData(settingsManager.isNasaTest())
        mockLogin = ObservableData(settingsManager.isMockLogin())

        // skip(1) drops the first value each observable emits, so these callbacks run only for
        // later values. Index 0 refills backendUrl whenever the backend changes.
        subscriptions.add(backend.toObservable().skip(1)
                .subscribe(FunctionConsumer(DevSettingsCallback(this, 0), 14))
        )

        // The remaining subscriptions all receive the shared data flag, which is also passed to
        // the layout builder.
        subscriptions.add(backendUrl.toObservable().skip(1)
                .subscribe(FunctionConsumer(SettingsChangedCallback(data, 1), 15))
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
                .subscribe(FunctionConsumer(SettingsChangedCallback(data, 0), 12))
        )

        supportActionBar?.let { actionBar ->
            actionBar.s()
            actionBar.r("3.7.7 (316)")
        }

        layoutParams(verticalLayout(DevSettingsLayoutBuilder(this, data, 2)).decorateWithScroll(), ViewConfigurator(10))
    }

    override fun onDestroy() {
        // clear() disposes every subscription but leaves the container usable.
        subscriptions.clear()
        mJob.b(null)

        super.onDestroy()
    }

    /**
     * Persists all edited values, then rebuilds the screen after a delay.
     */
    fun applySettings() {
        b.g(this)
        settingsManager.backend.write(backend.get(), AppSettings.PROPERTIES[11])
        // valueOf throws IllegalArgumentException if the stored name is not a BackendEnvironment
        // constant, and the !! throws if it is null. The mock URL is saved only for editable
        // environments, so a fixed environment's URL never overwrites it.
        if (BackendEnvironment.valueOf(backend.get()!!).urlEditable) {
            settingsManager.mockUrl.write(backendUrl.get(), AppSettings.PROPERTIES[13])
        }
        settingsManager.certPinningEnabled.write(certPinningEnabled.get() as Boolean, AppSettings.PROPERTIES[14])
        settingsManager.mockPSD2User.write(mockPSD2User.get() as Boolean, AppSettings.PROPERTIES[18])
        // The casts throw if a value is null, and the Boolean ones use !!, so any null aborts the
        // method partway through. Settings written before that point stay written.
        settingsManager.backendUrl.write(backendUrl.get() as String, AppSettings.PROPERTIES[12])
        settingsManager.forceProd.write(forceProd.get()!! as Boolean, AppSettings.PROPERTIES[15])
        settingsManager.nasaTest.write(nasaTest.get()!! as Boolean, AppSettings.PROPERTIES[16])
        settingsManager.mockLogin.write(mockLogin.get()!! as Boolean, AppSettings.PROPERTIES[17])
        // A Handler created without a looper posts to the calling thread's looper.
        // DevSettingsRecreator runs 200 ms later.
        Handler().postDelayed(DevSettingsRecreator(this, 0), 200)
    }

}
