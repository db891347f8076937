/*
 * Walks a mock-logged-in customer who has no phone number through enrolment: phone number, SMS
 * code, account choice and name confirmation, ending on the main screen. Each step types into the
 * screen's single EditText through type(), clicks OK and waits for the next screen's content. The
 * code that was sent is read back from host.server by phone number. At the end, the profile held
 * in the app's component is checked for the phone number and IBAN that were entered.
 */
package com.cydalia.mep.p2p.feature.enroll

import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.InitActivity
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.ui.components.pin_input.PinInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** Enrolment (job 5) of a user who signs in by mock login and is not enrolled yet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class EnrollmentJobTest {

    private val host = AppHost()

    @Test
    fun enrolmentWithTheSmsCodeEndsOnMain() {
        // This customer has no phone number, and login is expected to open ActivityEnrollment
        // rather than the main screen.
        host.server.addCustomer("bob.jones", null, "FI2112345600000785", BigDecimal("50.00"))
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("mockLogin", true).commit()
        host.launch(InitActivity::class.java, { it is ActivityLogin })
        host.submitMockLogin("bob.jones")
        host.waitFor({ it is ActivityEnrollment && host.views<EditText>().isNotEmpty() })
        host.click("Close")

        type("+358407654321")
        host.click("OK")
        host.waitFor({ host.views<PinInput>().isNotEmpty() }, 5_000)
        // A complete code is sent at once; a wrong one is refused.
        val code = host.server.lastSmsCode("+358407654321")!!
        // The wrong code always differs from the real one: if the code is 0000 it sends 1111,
        // otherwise 0000, so the refusal can't be skipped by chance.
        type(if (code == "0000") "1111" else "0000")
        host.waitFor({ host.views<TextView>().any { it.text.startsWith("The code is not correct") } }, 5_000)
        type(code)
        host.click("OK")
        host.waitFor({ host.views<TextView>().any { it.text == "FI21 1234 5600 0007 85" } }, 5_000)
        host.tapRow("FI21 1234 5600 0007 85")
        host.click("OK")
        host.waitFor({ host.views<TextView>().any { it.text == "Bob Jones" } }, 5_000)
        host.click("OK")

        val screen = host.waitFor({ it is ActivityMain })
        assertTrue("ends on ${screen.javaClass.name}\n${host.describe()}", screen is ActivityMain)
        val enrolled = ComponentHolder.component.profileRepository.get().profile!!
        assertEquals("+358407654321", enrolled.contact.phoneNumber)
        assertEquals("FI2112345600000785", enrolled.account?.iban)
    }

    /** Types [text] into the screen's one input, as the keyboard would. */
    private fun type(text: String) {
        // single() fails if the screen shows no EditText or more than one.
        host.views<EditText>().single().setText(text)
        host.settle()
    }
}
