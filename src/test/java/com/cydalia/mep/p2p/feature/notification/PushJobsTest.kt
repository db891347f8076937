package com.cydalia.mep.p2p.feature.notification

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.feature.payment.ActivityPayment
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.model.event.NotificationReceivedEvent
import com.cydalia.mep.p2p.network.NotificationService.RegistrationRequest
import com.cydalia.mep.p2p.requestFrom
import com.urbanairship.UAirship
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.PushMessage
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.math.BigDecimal

/** Push notifications, analytics and crash logging, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class PushJobsTest {

    // One test: the app's component lives as long as the JVM and keeps the first test's context,
    // so only the first test of a class starts from a clean app.
    private val host = AppHost()

    private fun texts() = host.views<TextView>().map { it.text.toString() }

    class Received {
        val events = mutableListOf<NotificationReceivedEvent>()

        @Subscribe
        fun on(event: NotificationReceivedEvent) {
            events += event
        }
    }

    @Test
    fun pushAfterLoginAnalyticsOfTheTabsAndCrashLogging() {
        host.server.addCustomer("alice.smith", "+358401234567", "FI2112345600000785", BigDecimal("100.00"))
        val main = host.mockSignIn("alice.smith")
        host.waitFor({ texts().contains(it.getString(R.string.payment_history_empty_text)) }, 10_000)

        // Job 27: each tab opened is tracked as a screen view.
        ShadowLog.clear()
        for ((tab, uri) in listOf(R.id.tab_request to "/request", R.id.tab_pay to "/send", R.id.tab_more to "/more", R.id.tab_home to "/home")) {
            main.findViewById<View>(tab)!!.performClick()
            host.waitFor({ false }, 200)
            assertTrue(uri, ShadowLog.getLogsForTag("Tealium").any { it.msg.contains("wa_screen_uri=$uri") })
        }
        // Job 27: an error logged at error level reaches crash logging.
        val error = IllegalStateException("logged on purpose")
        Timber.e(error, "A failure")
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.throwable === error })

        // Job 22: a payment push reaches the app's listener, which hands it on as the app's event.
        val push = PushMessage(Bundle().apply {
            putString("proxy", "+358407654321")
            putString("txAmount", "5.00")
            putString("txType", "PAYMENT")
            putString("givenName", "Bob")
            putString("familyName", "Jones")
        })
        val received = Received()
        EventBus.getDefault().register(received)
        // Airship hands pushes to the app's listeners on a thread of its own.
        Thread { UAirship.shared().pushManager.onPushReceived(push) }.apply { start(); join() }
        EventBus.getDefault().unregister(received)
        assertEquals("+358407654321", received.events.single().notification.proxy)

        // Job 22: opening the notification opens the app's screen for it.
        assertTrue(UAirship.shared().pushManager.onNotificationOpened(NotificationInfo(push, 1)))
        val opened = host.waitFor({ it !== main })
        assertTrue(host.describe(), opened is ActivityMain)

        // Job 22: opening a push about a payment request opens the payment screen for that request.
        host.server.addCustomer("carol.white", "+358409876543", "FI4250001510000023", BigDecimal("20.00"))
        val id = host.requestFrom("carol.white", "+358409876543", "+358401234567", 800, "Books")
        assertTrue(UAirship.shared().pushManager.onNotificationOpened(NotificationInfo(PushMessage(Bundle().apply {
            putString("proxy", "+358409876543")
            putString("txAmount", "8.00")
            putString("txType", "PAYMENT_REQUEST")
            putString("txPaymentRequestId", id)
            putString("givenName", "Carol")
            putString("familyName", "White")
        }), 2)))
        val payment = host.waitFor({ it is ActivityPayment })
        // The main screen is opened first and lies beneath the payment screen.
        assertEquals(ActivityMain::class.java.name, shadowOf(payment).nextStartedActivity?.component?.className)
        host.waitUntil("the request's payment") { texts().containsAll(listOf("Payment to Carol White", "8,00€", "Books")) }

        // Job 22: the push channel the app registered after login is known to the stand-in, which
        // lets only a registered channel be removed.
        val token = ComponentHolder.component.accessTokenManager.get().accessToken!!
        ComponentHolder.component.createNetworkClient().notificationService.unregister(token.bearer,
            RegistrationRequest(RegistrationRequest.Type.RELEASE_FB, UAirship.shared().channel.id)).blockingAwait()
    }
}
