package com.cydalia.mep.p2p

import android.os.Looper
import android.preference.PreferenceManager
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.model.json.MockTokenRequestBody
import com.cydalia.mep.p2p.network.MaintenanceBreakError
import com.cydalia.mep.p2p.network.P2PHttpException
import io.reactivex.Single
import java.math.BigDecimal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

class ScratchApp : P2PApp() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("dev_backend", "MOCK")
            .putString("dev_backend_address", SERVER.baseUrl())
            .commit()
        super.onCreate()
    }
    companion object { val SERVER: StubServer by lazy { StubServer().apply { start() } } }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ScratchApp::class)
class NetScratchTest {
    private fun <T> await(single: Single<T>): Result<T> {
        val obs = single.test()
        val end = System.currentTimeMillis() + 15000
        while (obs.valueCount() == 0 && obs.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return if (obs.errorCount() > 0) Result.failure(obs.errors()[0]) else Result.success(obs.values()[0])
    }

    @Test
    fun network() {
        val server = ScratchApp.SERVER
        server.addCustomer("alice", "+358401111111", "FI2112345600000785", BigDecimal("10.00"))
        val c = ComponentHolder.component
        val api = c.createNetworkClient()
        // not logged in
        println("NOLOGIN: " + await(api.getProfile()).exceptionOrNull())
        val token = c.mockTokenClientProvider.get().authService.getMockToken("alice", "FI",
            MockTokenRequestBody("openid accounts npay npay_access enrol lvp npay_agreement agreement device_biding ndf profile")).blockingGet()
        println("TOKEN: " + token.userId + " " + token.expiresIn)
        c.accessTokenManagerProvider.get().saveAccessToken(token)
        println("PROFILE: " + await(api.getProfile()).getOrNull())
        val tx = await(api.getTransactions("+358402222222", 10, 0))
        println("TX: $tx")
        // device binding, then a refused token is renewed through the bound device
        val done = java.util.concurrent.atomic.AtomicReference<Any?>(null)
        Thread { done.set(runCatching { kotlinx.coroutines.runBlocking { c.authSessionManagerProvider.get().registerAuthorizationKey() } }) }.start()
        val end = System.currentTimeMillis() + 15000
        while (done.get() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("BIND: ${done.get()} id=${c.appSettingsProvider.get().nasaDeviceBindId}")
        c.accessTokenManagerProvider.get().accessToken = token.copy(value = "expired")
        println("REFRESHED PROFILE: " + await(api.getProfile()).map { it.userId })
        println("NEW TOKEN: " + (c.accessTokenManagerProvider.get().accessToken?.value != "expired"))
        server.setMaintenance(true)
        val m = await(api.getProfile()).exceptionOrNull()
        println("MAINT: $m ${m is MaintenanceBreakError}")
        server.setMaintenance(false)
        // expired token -> 401 invalid_token -> refresh via device binding (not bound) -> AuthError
        val e = await(api.accountService.getBalance("Bearer nonsense")).exceptionOrNull()
        println("HTTP: $e ${(e as? P2PHttpException)?.detail}")
    }
}
