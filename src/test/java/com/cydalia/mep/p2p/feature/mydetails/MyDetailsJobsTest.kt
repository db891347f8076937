package com.cydalia.mep.p2p.feature.mydetails

import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.dagger.ComponentHolder
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * Settings (job 15) and my accounts (job 16), from the app's start. The app builds its component
 * once a process, so each class starts it once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class MyDetailsJobsTest {

    private val host = AppHost()

    @Test
    fun settingsShowTheProfileAndAnotherAccountIsRegistered() {
        host.server.addCustomer("carl.settings", "+358405550001", "FI0912345600001001", BigDecimal("20.00"))
        host.server.addCustomer("carl.settings", null, "FI7912345600001002", BigDecimal("30.00"))
        host.mockSignIn("carl.settings")
        host.openSettings()
        assertEquals("Edit details", host.activity!!.title)
        assertEquals("+358405550001", rowText(R.id.change_phone_number, 1))
        assertEquals("FI09 1234 5600 0010 01", rowText(R.id.change_bank_account, 1))
        val settings = host.activity!!

        host.tapRow("Change account")
        host.waitFor({ it is ActivityMyAccounts && host.views<TextView>().any { v -> v.text == "FI79 1234 5600 0010 02" } }, 5_000)
        // As a person does, the row is tapped once the screen has settled: the selection and the
        // IBAN field follow each other through posted updates.
        host.waitFor({ false }, 1_000)
        host.tapRow("FI79 1234 5600 0010 02")
        host.click("OK")
        host.waitFor({ profileIban() == "FI7912345600001002" }, 5_000)
        assertEquals("FI7912345600001002", profileIban())

        // Back on settings (paused while my accounts was open), the account now registered shows.
        host.returnTo(settings)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(settings); callActivityOnResume(settings) }
        host.waitUntil("the new account in settings") { rowText(R.id.change_bank_account, 1) == "FI79 1234 5600 0010 02" }
    }

    /** The [index]th text of the settings row [rowId]. */
    private fun rowText(rowId: Int, index: Int): String =
        host.shown(host.activity!!.findViewById<View>(rowId)!!).filterIsInstance<TextView>()[index].text.toString()

    /** The IBAN of the registered account in the profile the app loaded from the backend. */
    private fun profileIban(): String? = ComponentHolder.component.profileRepository.get().profile?.account?.iban
}
