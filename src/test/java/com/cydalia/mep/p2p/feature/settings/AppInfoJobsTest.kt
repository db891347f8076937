package com.cydalia.mep.p2p.feature.settings

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.InitActivity
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity
import com.cydalia.mep.p2p.feature.contact.AnonymousContactActivity
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount
import com.cydalia.mep.p2p.model.json.AccessToken
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Contact us, developer settings, About and remove registration, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class AppInfoJobsTest {

    // One test: the app's component lives as long as the JVM and keeps the first test's context,
    // so only the first test of a class starts from a clean app.
    private val host = AppHost()
    /**
     * A getter, so each read fetches the settings again instead of holding the first instance.
     */
    private val settings get() = ComponentHolder.component.appSettings.get()

    private fun texts() = host.views<TextView>().map { it.text.toString() }

    /** Drags the slider from its thumb to [fraction] of its track and lets go, as a finger would. */
    private fun slide(bar: SeekBar, fraction: Float) {
        val y = bar.height / 2f
        // The drag starts half a thumb's width from the left edge, where the thumb rests at
        // progress 0.
        val from = bar.thumb.intrinsicWidth / 2f
        // Example: width 300 with 20 px padding on each side and fraction 0.5 gives 20 + 260 × 0.5
        // = 150.
        val to = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
        // Ten moves 20 ms apart, then the release at 300 ms.
        for (step in 1..10) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0))
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to, y, 0))
        host.settle()
    }

    /** Whether the stand-in still has the customer enrolled, asked with a mock token of the customer's. */
    private fun enrolled(): Boolean {
        val component = ComponentHolder.component
        val token = host.valueOf(component.mockTokenClient.get().fetchMockToken("erin.info")) as AccessToken
        // Overwrites the app's saved access token with a fresh mock one for the customer before
        // asking for the profile.
        component.accessTokenManager.get().saveAccessToken(token)
        return host.valueOf(component.createNetworkClient().getProfile()).isEnrolled
    }

    @Test
    fun contactDeveloperSettingsAboutAndRemoveRegistration() {
        host.server.addCustomer("erin.info", "+358404444444", "FI2112345600000785", BigDecimal("10.00"))
        // Starting from a backend other than MOCK means the later equality check can only pass if
        // Apply stored the new selection.
        settings.backend = BackendEnvironment.SITE_AWS.name
        val login = host.launch(InitActivity::class.java, { it is ActivityLogin })
        assertTrue(host.describe(), login is ActivityLogin)

        // Job 24: help before login.
        host.click("Need help?")
        assertTrue(host.describe(), host.waitFor({ it is AnonymousContactActivity }) is AnonymousContactActivity)
        host.returnTo(login)

        // Job 25: the backend, its address and the mock login switch.
        host.click("Developer settings")
        host.waitFor({ it is DevSettingsActivity })
        // The spinner is selected by the enum's ordinal, so its entries must follow
        // BackendEnvironment's declared order; the 500 ms wait lets the selection take effect.
        host.views<Spinner>().single().setSelection(BackendEnvironment.MOCK.ordinal)
        host.waitFor({ false }, 500)
        host.views<EditText>().single().setText(host.server.baseUrl())
        // The label's grandparent is the whole row, and its single Switch child is the toggle.
        val mockLoginRow = host.views<TextView>().first { it.text == "Mock login" }.parent.parent as ViewGroup
        (0 until mockLoginRow.childCount).map { mockLoginRow.getChildAt(it) }.filterIsInstance<Switch>().single().performClick()
        host.click("Apply")
        // Apply restarts the app at InitActivity, given up to 5 s.
        val restart = host.waitFor({ it is InitActivity }, 5_000)
        assertTrue(host.describe(), restart is InitActivity)
        assertEquals(BackendEnvironment.MOCK.name, settings.backend)
        assertEquals(host.server.baseUrl(), settings.backendUrl)
        val again = host.waitFor({ it is ActivityLogin })
        host.submitMockLogin("erin.info")
        val main = host.waitFor({ it is ActivityMain })
        assertTrue(host.describe(), main is ActivityMain)
        main.findViewById<View>(R.id.tab_more)!!.performClick()
        host.waitFor({ false }, 500)
        host.click("About the app")
        val about = host.waitFor({ it is AboutAppActivity })
        assertTrue(host.describe(), about is AboutAppActivity)

        // Job 23: the version, the three pages of the stand-in and the licences.
        assertEquals(about.getString(R.string.app_version, "3.7.7", 316), (about as AppCompatActivity).supportActionBar!!.title.toString())
        val pages = mapOf(R.string.about_app_terms_and_condition to "Terms of the local stand-in service",
            R.string.about_app_privacy_policy to "keeps all data in memory", R.string.about_app_faq to "How do I pay?")
        // For each page: wait for its row, tap it, read the HTML handed to the WebView, check the
        // title, then go back and wait until the WebView is gone, so that the next page starts
        // from the list.
        for ((title, text) in pages) {
            host.waitFor({ texts().contains(about.getString(title)) }, 10_000)
            host.tapRow(about.getString(title))
            host.waitFor({ host.views<WebView>().isNotEmpty() }, 10_000)
            val page = shadowOf(host.views<WebView>().single()).lastLoadDataWithBaseURL?.data.orEmpty()
            assertTrue(page, page.contains(text))
            assertEquals(about.getString(title), (about as AppCompatActivity).supportActionBar!!.title.toString())
            about.onBackPressed()
            host.waitFor({ host.views<WebView>().isEmpty() }, 5_000)
        }
        host.waitFor({ texts().contains(about.getString(R.string.about_app_licenses)) }, 10_000)
        host.tapRow(about.getString(R.string.about_app_licenses))
        // The licences screen is only checked as the next started intent; it is never opened.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        host.returnTo(main)

        // Job 24: contact us, logged in.
        host.click("Contact us")
        host.waitFor({ texts().contains("Send feedback") }, 10_000)
        host.click("Send feedback")
        val feedback = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, feedback.action)
        // The feedback link is built from the base address entered in the developer settings.
        assertEquals(host.server.baseUrl() + "metadata/feedback.html", feedback.dataString)
        host.returnTo(main)

        // Job 18: remove registration; let go half way, then slide to the end.
        host.click("Edit details")
        host.waitFor({ texts().contains(it.getString(R.string.my_details_remove_account)) }, 10_000)
        host.tapRow(main.getString(R.string.my_details_remove_account))
        host.waitFor({ it is ActivityRemoveAccount })
        val slider = host.views<SeekBar>().single()
        // Released half way, the slider returns to 0 and the customer stays enrolled.
        slide(slider, 0.5f)
        host.waitFor({ false }, 1_000)
        assertEquals(0, slider.progress)
        assertTrue(enrolled())
        // Only a slide to the end removes the registration and returns to the login screen.
        slide(slider, 1f)
        val end = host.waitFor({ it is ActivityLogin })
        assertTrue(host.describe(), end is ActivityLogin)
        assertTrue(!enrolled())
    }
}
