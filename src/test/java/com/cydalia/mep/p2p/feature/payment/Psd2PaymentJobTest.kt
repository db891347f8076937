package com.cydalia.mep.p2p.feature.payment

import android.webkit.WebView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.finnishIban
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import com.cydalia.mep.p2p.feature.psd2.PSD2Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Job 8's PSD2 path: a payer whose account is at another bank signs the payment on that bank's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class Psd2PaymentJobTest {

    private val host = AppHost()

    private fun shows(text: String) = text in host.onScreenTexts()

    @Test
    fun aPaymentFromAnotherBanksAccountIsSignedOnItsPage() {
        val payerIban = finnishIban("33000000000031")
        host.server.addCustomer("gina.wood", "+358401000031", payerIban, BigDecimal("50.00"))
        val payee = host.enrolCustomer("hugo.wood", 7, 32)
        host.mockSignIn("gina.wood")
        host.tapText("Pay")
        host.pickRecipient(payee)
        val payment = host.waitFor({ it is ActivityPayment && shows("Hugo Wood") })
        "20".forEach { host.tapText(it.toString()) }
        host.tapText("Next")
        host.waitUntil("the review") { shows("You confirm this payment in your bank.") }
        host.tapText("Confirm in your bank")

        // The bank's page: the person signs in and the page redirects back to the app.
        val signing = host.waitFor({ it is ActivityPSD2Signing })
        host.waitFor({ it is PSD2Activity })
        host.passBankPage(host.views<WebView>().single())
        // The signing screen finishes and no second bank page has been opened meanwhile.
        assertSame(signing, host.handBackResult(signing, payment))
        host.waitUntil("the done screen") { shows("Payment sent to Hugo Wood.") }
        assertEquals(BigDecimal("30.00"), host.server.balance(payerIban))
    }
}
