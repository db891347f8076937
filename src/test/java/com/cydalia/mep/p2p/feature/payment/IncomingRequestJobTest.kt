package com.cydalia.mep.p2p.feature.payment

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.requestFrom
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** Answering incoming payment requests (job 10) from the app's start, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class IncomingRequestJobTest {

    private val host = AppHost()

    /** The requester's phone, as far as the test needs it: its own calls to the stand-in backend. */
    private inner class OtherPhone(private val userId: String, private val phone: String) {
        private val token = host.callServer("POST", "authentication/mock-token?username=$userId", null, "scope=npay+npay_access")
            .let { Regex("\"access_token\":\"([^\"]+)\"").find(it)!!.groupValues[1] }

        /** Asks [payer] for [cents]; returns the request's id. */
        fun request(payer: String, cents: Int, message: String) = host.requestFrom(userId, phone, payer, cents, message)

        /** The request's status as this customer sees it. */
        fun status(id: String) = Regex("\"status\":\"([^\"]+)\"")
            .find(host.callServer("GET", "p2p/payment-request/$id", token, null))!!.groupValues[1]
    }

    /** Taps "Accept or decline" on the conversation's request with [message]; returns the payment screen. */
    private fun answer(conversation: Activity, message: String): Activity {
        host.returnTo(conversation)
        host.waitUntil("the request $message") { message in host.onScreenTexts() }
        var bubble = host.views<TextView>().first { it.text.toString() == message } as View
        while (bubble.id != R.id.bubble) bubble = bubble.parent as View
        host.shown(bubble).filterIsInstance<Button>().single { it.text == "Accept or decline" }.performClick()
        return host.waitFor({ it is ActivityPayment })
    }

    /**
     * Job 10 in one run of the app (its component outlives a test): accepting one request pays it,
     * declining another declines it, and one above the balance is refused and moves nothing.
     */
    @Test
    fun acceptAndDeclineFromTheConversation() {
        val erin = host.bankCustomer("erin.smith", "+358401000021", 21, "30.00")
        val frank = host.bankCustomer("frank.jones", "+358401000022", 22, "10.00")
        val requester = OtherPhone("frank.jones", "+358401000022")
        val paid = requester.request("+358401000021", 1200, "Lunch")
        val declined = requester.request("+358401000021", 500, "Taxi")
        val refused = requester.request("+358401000021", 10000, "Rent")
        host.mockSignIn("erin.smith")
        host.tapText("Frank Jones")
        val conversation = host.waitFor({ it is ActivityCommunication && "Taxi" in host.onScreenTexts() })

        val payment = answer(conversation, "Lunch")
        host.slideToConfirm()
        host.signAtBankAs(payment, "erin.smith")
        host.waitUntil("the payment") { host.server.balance(erin) != BigDecimal("30.00") }
        assertEquals(BigDecimal("18.00"), host.server.balance(erin))
        assertEquals(BigDecimal("22.00"), host.server.balance(frank))
        assertEquals("success", requester.status(paid))

        answer(conversation, "Taxi")
        host.waitUntil("the review") { host.views<Button>().any { it.id == R.id.payment_review_decline } }
        host.views<Button>().single { it.id == R.id.payment_review_decline }.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        host.shown(confirm.window!!.decorView).filterIsInstance<Button>().single { it.text == "Yes" }.performClick()
        host.waitUntil("the decline") { requester.status(declined) == "declined" }

        answer(conversation, "Rent")
        host.slideToConfirm()
        host.waitUntil("the refusal") { "There is not enough money in the account." in host.onScreenTexts() }
        assertEquals("pending", requester.status(refused))
        assertEquals(BigDecimal("18.00"), host.server.balance(erin))
        assertEquals(BigDecimal("22.00"), host.server.balance(frank))
    }
}
