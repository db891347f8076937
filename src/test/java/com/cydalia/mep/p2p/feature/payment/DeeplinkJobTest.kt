package com.cydalia.mep.p2p.feature.payment

import android.content.Intent
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.requestFrom
import com.cydalia.mep.p2p.feature.main.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Job 14: a scanned payment or payment-request link opens the payment it names, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class DeeplinkJobTest {

    private val host = AppHost()

    private fun shows(text: String) = text in host.onScreenTexts()

    /** The scanner's part: the QR code's text handed on as the "DATA" extra, as QrScanActivity does. */
    @Test
    fun scannedTemplateAndRequestLinksOpenTheirPayments() {
        val payer = host.enrolCustomer("erin.lake", 7, 1)
        val payee = host.enrolCustomer("finn.hill", 7, 2)
        host.server.addPaymentTemplate("TPL7", payee, BigDecimal("7.50"), "Concert", null)
        val main = host.mockSignIn("erin.lake")
        main.startActivity(Intent(main, DeeplinkActivity::class.java).putExtra("DATA", "https://pay.example/template/TPL7"))
        val payment = host.waitFor({ it is ActivityPayment })
        // The main screen is opened first and lies beneath the payment screen.
        assertEquals(ActivityMain::class.java.name, shadowOf(payment).nextStartedActivity?.component?.className)
        host.waitUntil("the template's payment") { shows("Finn Hill") && shows("7,50") && shows("Concert") }

        // A payment request's link opens the request that Finn made.
        val id = host.requestFrom("finn.hill", payee, payer, 1250, "Tickets")
        main.startActivity(Intent(main, DeeplinkActivity::class.java).putExtra("DATA", "https://pay.example/paymentrequest/$id"))
        host.waitFor({ it is ActivityPayment && it !== payment })
        host.waitUntil("the request's payment") { shows("Payment to Finn Hill") && shows("12,50€") && shows("Tickets") }
    }
}
