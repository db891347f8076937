/*
 * Runs the app's network client and token manager, both taken from the shared dependency
 * component, against the in-process server that AppHost holds. Each test signs in as alice.smith
 * by fetching a mock token and saving it in the token manager. Calls on the client return Rx
 * Singles, and await turns each one into a Result while it drives the main looper. The tests cover
 * a plain profile load, the replacement of a token the server refuses once the authorization key
 * is registered, the dropping of a token whose scope is too narrow, and how maintenance, 401 and
 * payment error answers become typed exceptions.
 */
package com.cydalia.mep.p2p.network

import android.os.Looper
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.model.json.MockTokenRequestBody
import com.cydalia.mep.p2p.model.json.PaymentError
import com.cydalia.mep.p2p.model.json.SendPaymentRequest
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/** The app's own ApiServices and AuthenticatedCaller against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class ApiServicesTest {

    private val server = AppHost.server
    private val component = ComponentHolder.component
    /**
     * The tests rely on this client reading its token from the manager below: both come from the
     * same component, so a token set through tokens is the one the next call sends.
     */
    private val api = component.createNetworkClient()
    private val tokens = component.accessTokenManagerProvider.get()

    init {
        // The server lives as long as the JVM; the customer is added by the first test of the class.
        runCatching { server.addCustomer("alice.smith", "+358401234567", "FI2112345600000785", BigDecimal("100.00")) }
        // Every test instance runs this block, so every instance after the first may fail to add
        // these customers; runCatching discards that failure.
        runCatching { server.addCustomer("bob.jones", "+358407654321", "FI5542345670000081", BigDecimal("0.00")) }
    }

    private fun <T> await(single: Single<T>): Result<T> {
        // test() subscribes at once and records any value or error the Single emits.
        val observer = single.test()
        val end = System.currentTimeMillis() + 15_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            // Idling runs whatever has been posted to the main looper, and the short sleep gives
            // background threads time to answer. If 15 s pass with neither a value nor an error,
            // values()[0] throws and the test fails.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return if (observer.errorCount() > 0) Result.failure(observer.errors()[0]) else Result.success(observer.values()[0])
    }

    private fun logIn(): AccessToken {
        // The mock token client's answer is wider than AccessToken, hence the cast.
        val token = await(component.mockTokenClientProvider.get().fetchMockToken("alice.smith")).getOrThrow() as AccessToken
        tokens.saveAccessToken(token)
        return token
    }

    @Test
    fun profileLoadsWithAMockToken() {
        logIn()
        assertTrue(await(api.getProfile()).getOrThrow().isEnrolled)
    }

    @Test
    fun refusedTokenIsRenewedThroughTheBoundDeviceAndTooNarrowOneIsDropped() {
        val token = logIn()
        val bound = AtomicReference<Result<Unit>>()
        // registerAuthorizationKey suspends, so it runs under runBlocking on its own thread while
        // this thread keeps idling the main looper; its failure is kept in the Result rather than
        // lost on that thread.
        Thread { bound.set(runCatching { runBlocking { component.authSessionManagerProvider.get().registerAuthorizationKey() } }) }.start()
        val end = System.currentTimeMillis() + 15_000
        while (bound.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Rethrows a failed registration here. If nothing was set within 15 s, bound.get() is null
        // and the call fails.
        bound.get().getOrThrow()
        // The copy keeps everything of the real token except its value, which the server does not
        // accept.
        tokens.accessToken = token.copy(value = "refused")
        assertTrue(await(api.getProfile()).isSuccess)
        assertNotEquals("refused", tokens.accessToken?.value)

        // Asks the auth service directly for a token with only the openid scope.
        val narrow = await(component.mockTokenClientProvider.get().authService
            .getMockToken("alice.smith", "FI", MockTokenRequestBody("openid"))).getOrThrow()
        tokens.saveAccessToken(narrow)
        // The profile call must fail with InsufficientTokenError, and the client must clear the
        // stored token, so accessToken reads null afterwards.
        assertTrue(await(api.getProfile()).exceptionOrNull() is InsufficientTokenError)
        assertNull(tokens.accessToken)
    }

    @Test
    fun errorAnswersBecomeTheAppsTypedErrors() {
        logIn()
        server.setMaintenance(true)
        // Maintenance is switched off in finally because the server outlives this test and is
        // shared by the other tests of the JVM.
        try {
            assertTrue(await(api.getProfile()).exceptionOrNull() is MaintenanceBreakError)
        } finally {
            server.setMaintenance(false)
        }
        // This call goes straight to the account service with a made-up bearer, so nothing
        // replaces the token and the plain 401 comes back as P2PHttpException.
        val refused = await(api.accountService.getBalance("Bearer nonsense")).exceptionOrNull()
        assertEquals(401, (refused as P2PHttpException).statusCode)
        // 20 000 cents is 200.00, twice the 100.00 alice.smith was given above, so the payment to
        // bob.jones is refused for want of funds.
        val payment = SendPaymentRequest(UUID.randomUUID().toString(), "+358401234567", "+358407654321", BigInteger.valueOf(20_000), true)
        val short = await(api.paymentServiceWrite.sendPayment(tokens.getAccessToken().bearer, payment)).exceptionOrNull()
        assertEquals(PaymentError.insufficient_funds, com.bumptech.glide.manager.l.f(short)?.error)
    }
}
