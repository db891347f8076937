package com.cydalia.mep.p2p.feature.payment

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * Sending, requesting and answering requests (jobs 8, 9, 10) from the app's start, against the
 * stand-in backend. The tests share one stand-in, so each has customers of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class PaymentJobsTest {

    private val host = AppHost()

    companion object {
        private const val ALICE = "FI2112345600000785"
    }

    private fun shows(text: String) = text in host.onScreenTexts()

    private fun tap(text: String) = host.tapText(text)

    private fun field(id: Int) = host.views<TextView>().firstOrNull { it.id == id }

    /** The other customer's phone, as far as the tests need it: its own calls to the stand-in backend. */
    private inner class OtherPhone(userId: String) {
        private val token = host.callServer("POST", "authentication/mock-token?username=$userId", null, "scope=npay_access")
            .let { Regex("\"access_token\":\"([^\"]+)\"").find(it)!!.groupValues[1] }

        /** The status of each record this customer has with [peer], newest first. */
        fun statusesWith(peer: String) = Regex("\"status\":\"([^\"]+)\"")
            .findAll(host.callServer("GET", "p2p/${peer.replace("+", "%2B")}/transactions", token, null)).map { it.groupValues[1] }.toList()
    }

    /**
     * Jobs 8 and 9 in one run of the app: its component outlives a test, so a second test of this
     * class would not start from a clean app.
     */
    @Test
    fun sendAndRequestFromTheMainScreen() {
        host.server.addCustomer("alice.smith", "+358401000001", ALICE, BigDecimal("100.00"))
        val main = host.mockSignIn("alice.smith")
        sendFromThePayTab()
        host.returnTo(main)
        requestFromTheRequestTab()
    }

    private fun sendFromThePayTab() {
        val bob = host.bankCustomer("bob.jones", "+358401000002", 2, "20.00")
        tap("Pay")
        host.pickRecipient("0401000002")
        val payment = host.waitFor({ it is ActivityPayment })
        host.waitUntil("the form for Bob") { shows("Bob Jones") && shows("Add a message") }
        // A second comma tapped by mistake is dropped, so the amount stays 12.00.
        "12,,00".forEach { tap(it.toString()) }
        tap("Add a message")
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.payment_form_message)!!.setText("Lunch")
        host.shown(sheet.window!!.decorView).filterIsInstance<Button>().single { it.text == "Save" }.performClick()
        tap("Next")
        host.waitUntil("the review") { host.views<SeekBar>().isNotEmpty() }
        assertEquals("Lunch", field(R.id.payment_review_message)?.text.toString())
        assertEquals(null, field(R.id.payment_review_reference_number))
        host.slideToConfirm()
        // Without a PIN the bank signs the payment.
        host.signAtBankAs(payment, "alice.smith")
        host.waitUntil("the done screen") { shows("Payment sent to Bob Jones.") }
        assertEquals(BigDecimal("88.00"), host.server.balance(ALICE))
        assertEquals(BigDecimal("32.00"), host.server.balance(bob))
        tap("OK")
        assertTrue(payment.isFinishing)
    }

    private fun requestFromTheRequestTab() {
        host.bankCustomer("dan.jones", "+358401000012", 12, "20.00")
        tap("Request")
        host.views<EditText>().first { it.id == R.id.amount }.setText("5")
        host.views<EditText>().first { it.id == R.id.message }.setText("Tickets")
        host.settle()
        host.views<Button>().first { it.id == R.id.select_contact }.performClick()
        val request = host.waitFor({ it is ActivityPayment })
        host.pickRecipient("0401000012")
        host.waitUntil("the form for Dan") { shows("Dan Jones") && shows("Tickets") }
        tap("Next")
        host.slideToConfirm()
        host.waitUntil("the done screen") { shows("Payment request sent to Dan Jones.") }
        // Back on the done screen leaves it, as Up does.
        request.onBackPressed()
        assertTrue(request.isFinishing)
        assertEquals(listOf("pending"), OtherPhone("dan.jones").statusesWith("+358401000001"))
    }
}
