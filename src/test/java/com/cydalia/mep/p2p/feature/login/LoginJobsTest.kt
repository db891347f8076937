package com.cydalia.mep.p2p.feature.login

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cydalia.mep.npay.nasa.NasaActivity
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.InitActivity
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import com.cydalia.mep.p2p.feature.forceupdate.ForcedUpdateFragment
import com.cydalia.mep.p2p.feature.main.ActivityMain
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.Duration

/** Bank login, terms updated, maintenance break and forced update, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class LoginJobsTest {

    // One test: the app's component lives as long as the JVM and keeps the first test's context,
    // so only the first test of a class starts from a clean app.
    private val host = AppHost()
    private val settings get() = ComponentHolder.component.appSettings.get()

    private fun texts() = host.views<TextView>().map { it.text.toString() }

    /** Clicks "Log in" on the login screen and hands the sign-in page's redirect, changed by [change], to the app's WebView. */
    private fun bankLogin(login: Activity, change: (String) -> String = { it }) {
        host.returnTo(login)
        host.click("Log in")
        host.waitFor({ it is NasaActivity })
        host.passBankPage(host.views<WebView>().single(), change = change)
        assertTrue(host.activity!!.isFinishing)
        host.returnTo(login)
    }

    @Test
    fun bankLoginUpdatedTermsMaintenanceBreakAndForcedUpdate() {
        host.server.addCustomer("demo", "+358401111111", "FI4950009420028730", BigDecimal("10.00"))
        val login = host.launch(InitActivity::class.java, { it is ActivityLogin })
        val refused = login.getString(R.string.error_login_failed_server_error)

        // Job 2: a redirect of another state is refused; the sign-in page's own one logs in.
        host.server.setTokenLifetime(Duration.ofSeconds(3))
        try {
            bankLogin(login) { it.replace(Regex("state=[^&]*"), "state=forged") }
            host.waitFor({ texts().contains(refused) }, 10_000)
            assertTrue(host.describe(), texts().contains(refused))
            host.click("Try again")
            host.waitFor({ texts().contains("Log in") }, 5_000)
            bankLogin(login)
            assertTrue(host.describe(), host.waitFor({ it is ActivityMain }) is ActivityMain)
        } finally {
            host.server.setTokenLifetime(Duration.ofHours(1))
        }
        assertNotNull(settings.nasaDeviceBindId)

        // Job 4: once the token has run out, the next start renews it through the bound device and
        // finds the terms updated.
        host.server.updateTerms("demo")
        Thread.sleep(3_000)
        var main: Activity? = null
        val seen = { screen: Activity -> if (screen is ActivityMain) main = screen }
        val terms = host.launch(InitActivity::class.java, { seen(it); it is ActivityTermsUpdated }, 10_000)
        assertTrue(host.describe(), terms is ActivityTermsUpdated)
        for (page in listOf(R.string.about_app_terms_and_condition, R.string.about_app_privacy_policy)) {
            host.returnTo(terms)
            host.waitFor({ seen(it); it === terms && texts().contains(it.getString(page)) }, 10_000)
            host.returnTo(terms)
            host.click("Accept")
        }
        host.waitFor({ seen(it); terms.isFinishing }, 10_000)
        assertTrue(host.describe(), terms.isFinishing)
        // What shows next is the main screen, which the start opened beneath the terms.
        host.waitFor({ seen(it); main?.isFinishing == false }, 10_000)
        assertTrue("main: $main", main?.isFinishing == false)
        assertEquals(false, host.valueOf(ComponentHolder.component.createNetworkClient().getProfile()).termsUpdated)

        // Job 26: a maintenance break, and Try again once it is over.
        host.server.setMaintenance(true)
        try {
            val pause = host.launch(InitActivity::class.java, { it is MaintenanceBreakActivity })
            assertTrue(host.describe(), pause is MaintenanceBreakActivity)
        } finally {
            host.server.setMaintenance(false)
        }
        host.click("Try again")
        assertTrue(host.describe(), host.waitFor({ it is ActivityMain }) is ActivityMain)

        // Job 26: a minimum client version above the app's.
        host.server.setClientMinimumVersion(317)
        try {
            host.launch(InitActivity::class.java, { ShadowDialog.getLatestDialog() != null }, 10_000)
            // Leaving the screen and coming back asks again; the dialog already shown stays the only one.
            val screen = host.activity as FragmentActivity
            host.glanceAway(screen)
            host.waitFor({ false }, 2_000)
            assertEquals(1, screen.supportFragmentManager.fragments.count { it is ForcedUpdateFragment })
        } finally {
            host.server.setClientMinimumVersion(300)
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(login.getString(R.string.force_update_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
