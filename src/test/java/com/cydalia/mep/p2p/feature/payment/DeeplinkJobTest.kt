package com.cydalia.mep.p2p.feature.payment

import android.app.Activity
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

/** Job 14: a scanned template (the backend's or a third party's) or payment-request link opens the payment it names, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class DeeplinkJobTest {

    private val host = AppHost()

    private fun shows(text: String) = text in host.onScreenTexts()

    /** The scanner's part: the QR code's [link] handed on as the "DATA" extra, as QrScanActivity does. */
    private fun scan(main: Activity, link: String) =
        main.startActivity(Intent(main, DeeplinkActivity::class.java).putExtra("DATA", link))

    /** The payment screen that [link] opens; for a template the main screen is opened first and lies beneath it. */
    private fun paymentOpenedBy(main: Activity, link: String, template: Boolean = true): Activity {
        val before = host.activity
        scan(main, link)
        val payment = host.waitFor({ it is ActivityPayment && it !== before })
        if (template) assertEquals(ActivityMain::class.java.name, shadowOf(payment).nextStartedActivity?.component?.className)
        return payment
    }

    @Test
    fun scannedTemplateAndRequestLinksOpenTheirPayments() {
        val payer = host.enrolCustomer("erin.lake", 7, 1)
        val payee = host.enrolCustomer("finn.hill", 7, 2)
        host.server.addPaymentTemplate("TPL7", payee, BigDecimal("7.50"), "Concert", null)
        val main = host.mockSignIn("erin.lake")
        paymentOpenedBy(main, "https://pay.example/template/TPL7")
        host.waitUntil("the template's payment") { shows("Finn Hill") && shows("7,50") && shows("Concert") }

        // A payment request's link opens the request that Finn made.
        val id = host.requestFrom("finn.hill", payee, payer, 1250, "Tickets")
        paymentOpenedBy(main, "https://pay.example/paymentrequest/$id", template = false)
        host.waitUntil("the request's payment") { shows("Payment to Finn Hill") && shows("12,50€") && shows("Tickets") }

        // A template id that the backend doesn't know is the third party's: its link fills the payment.
        host.server.addThirdPartyLink("EXT9", payee, BigDecimal("4.20"), "Poster", null)
        paymentOpenedBy(main, "https://pay.example/template/EXT9")
        host.waitUntil("the third party's template") { shows("Finn Hill") && shows("4,20") && shows("Poster") }

        // An id that neither of them knows can't be opened.
        scan(main, "https://pay.example/template/NONE")
        host.waitUntil("the link's error") { host.activity is DeeplinkActivity && shows("This link could not be opened.") }
    }
}
