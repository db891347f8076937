/*
 * Checks that a mock login of a customer who already has a phone number leads from the login
 * screen to the main screen. The mockLogin preference is written before InitActivity is launched,
 * the launch waits for ActivityLogin, and the user id given to submitMockLogin matches the
 * customer added to host.server.
 */
package com.cydalia.mep.p2p

import android.preference.PreferenceManager
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.main.ActivityMain
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The start after a mock login (developer setting) of a user who is enrolled at the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class MockLoginStartTest {

    private val host = AppHost()

    @Test
    fun mockLoginOfAnEnrolledUserOpensMain() {
        host.server.addCustomer("alice.smith", "+358401234567", "FI2112345600000785", BigDecimal("100.00"))
        // commit() stores the flag synchronously, so it is in place before the launch below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("mockLogin", true).commit()
        host.launch(InitActivity::class.java, { it is ActivityLogin })
        host.submitMockLogin("alice.smith")
        val screen = host.waitFor({ it is ActivityMain })
        assertTrue("ends on ${screen.javaClass.name}\n${host.describe()}", screen is ActivityMain)
    }
}
