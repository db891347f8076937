package com.cydalia.mep.p2p.feature.payment

import android.webkit.WebView
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import com.cydalia.mep.p2p.feature.psd2.PSD2Activity
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL

/** Job 8's PSD2 path: a payer whose account is at another bank signs the payment on that bank's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w411dp-h1400dp")
class Psd2PaymentJobTest {

    private val host = AppHost()

    private fun shows(text: String) = text in host.onScreenTexts()

    @Test
    fun aPaymentFromAnotherBanksAccountIsSignedOnItsPage() {
        val bban = "33000000000031"
        val payerIban = "FI%02d%s".format(98 - BigInteger(bban + "151800").mod(BigInteger.valueOf(97)).toInt(), bban)
        host.server.addCustomer("gina.wood", "+358401000031", payerIban, BigDecimal("50.00"))
        val payee = host.enrolCustomer("hugo.wood", 7, 32)
        host.mockSignIn("gina.wood")
        host.tapText("Pay")
        host.views<TextView>().first { it.id == R.id.recipient_name_or_phone }.text = payee
        host.waitUntil("the recipient's Next") { host.views<TextView>().any { it.id == R.id.recipient_next_button } }
        host.views<TextView>().first { it.id == R.id.recipient_next_button }.performClick()
        val payment = host.waitFor({ it is ActivityPayment && shows("Hugo Wood") })
        "20".forEach { host.tapText(it.toString()) }
        host.tapText("Next")
        host.waitUntil("the review") { shows("You confirm this payment in your bank.") }
        host.tapText("Confirm in your bank")

        // The bank's page: the person signs in and the page redirects back to the app.
        val signing = host.waitFor({ it is ActivityPSD2Signing })
        host.waitFor({ it is PSD2Activity })
        val webView = host.views<WebView>().single()
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, page.getHeaderField("Location"))
        host.returnTo(signing)
        // The signing screen finishes and no second bank page has been opened meanwhile.
        assertSame(signing, host.waitFor({ signing.isFinishing }, 5_000))
        shadowOf(payment).receiveResult(signing.intent, shadowOf(signing).resultCode, shadowOf(signing).resultIntent)
        host.returnTo(payment)
        host.waitUntil("the done screen") { shows("Payment sent to Hugo Wood.") }
        assertEquals(BigDecimal("30.00"), host.server.balance(payerIban))
    }
}
