package com.cydalia.mep.p2p.feature.mydetails

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.dagger.ComponentHolder
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration

/**
 * PIN (job 20) and biometric lock (job 21), from the app's start. The lock reads the time through
 * ScreenLockManager and threeten's Clock; they are instrumented so that they read the device's
 * clock, which the test moves on as time passes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = HostApp::class,
    instrumentedPackages = ["com.cydalia.mep.p2p.service.ScreenLockManager", "org.threeten.bp.Clock"]
)
class PinJobsTest {

    private val host = AppHost()

    @Test
    fun pinAndFingerprintLockTheAppAfterInactivity() {
        host.server.addCustomer("pia.pin", "+358405550077", "FI1412345600007701", BigDecimal("10.00"))
        // A device without a fingerprint sensor: settings offer the PIN.
        sensor(false)
        val settings = openSettings("pia.pin")

        // Job 20: the PIN is typed twice the same.
        host.activity!!.findViewById<View>(R.id.pin_code)!!.performClick()
        host.waitFor({ it is ActivitySetPin }, 5_000)
        type("1357")
        host.waitFor({ host.views<TextView>().any { it.text == "Enter the PIN again" } }, 5_000)
        type("1357")
        assertTrue(host.waitFor({ it.isFinishing }, 5_000) is ActivitySetPin)
        assertEquals("PIN set", ShadowToast.getTextOfLatestToast())
        assertTrue(settingsManager().hasUserPin())

        // Ten seconds away leave the app open; a minute away locks it, and that PIN opens it.
        host.returnTo(settings)
        leaveFor(settings, 10)
        assertTrue(host.waitFor({ it !== settings }, 1_000) === settings)
        leaveFor(settings, 61)
        host.waitFor({ it is ActivityCheckPin.OnLock }, 5_000)
        type("1357")
        assertTrue(host.waitFor({ it.isFinishing }, 5_000).let { it is ActivityCheckPin.OnLock && it.isFinishing })

        // Job 21: the device gets a fingerprint; the switch in settings turns the lock on.
        sensor(true)
        host.returnTo(settings)
        settings.finish()
        val fingerSettings = reopenSettings()
        host.views<CompoundButton>().single().performClick()
        assertEquals(0, settingsManager().biometricAuthState)
        leaveFor(fingerSettings, 61)
        host.waitFor({ it is ActivityBiometricAuth && ShadowBiometricPrompt.getCurrentPrompt() != null }, 5_000)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(host.waitFor({ it.isFinishing }, 5_000).let { it is ActivityBiometricAuth && it.isFinishing })

        // Back to the PIN: five wrong ones end the session on the login screen.
        host.returnTo(fingerSettings)
        host.views<CompoundButton>().single().performClick()
        assertEquals(1, settingsManager().biometricAuthState)
        leaveFor(fingerSettings, 61)
        host.waitFor({ it is ActivityCheckPin.OnLock }, 5_000)
        repeat(4) { type("0000") }
        assertTrue(host.views<TextView>().any { it.text == "Wrong PIN. 1 attempt left." })
        type("0000")
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Log in again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val screen = host.waitFor({ it is ActivityLogin }, 5_000)
        assertTrue(host.describe(), screen is ActivityLogin)
        assertFalse(settingsManager().hasUserPin())
    }

    /** The device has a fingerprint enrolled or not, as its biometric service reports. */
    private fun sensor(enrolled: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(enrolled)
    }

    /** The user leaves [screen] for [seconds] and comes back to it, as the device runs it. */
    private fun leaveFor(screen: Activity, seconds: Long) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnPause(screen)
            instrumentation.callActivityOnStop(screen)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnRestart(screen)
            instrumentation.callActivityOnStart(screen)
            instrumentation.callActivityOnResume(screen)
        }
        host.settle()
    }

    private fun settingsManager() = ComponentHolder.component.appSettingsProvider.get()

    /** Signs [user] in by mock login and opens settings from the More tab. */
    private fun openSettings(user: String): Activity {
        host.mockSignIn(user)
        host.activity!!.findViewById<View>(R.id.tab_more)!!.performClick()
        host.waitFor({ host.views<Button>().any { it.text == "Edit details" } }, 5_000)
        return reopenSettings()
    }

    /** Opens settings from the More tab of the main screen. */
    private fun reopenSettings(): Activity {
        if (host.activity !is ActivityMain) host.returnTo(mainScreen!!)
        mainScreen = host.activity
        host.click("Edit details")
        val screen = host.waitFor({ it is ActivitySettings && host.views<TextView>().size > 4 }, 5_000)
        assertTrue(host.describe(), screen is ActivitySettings)
        return screen
    }

    private var mainScreen: Activity? = null

    /** Types [text] into the screen's PIN input, as the keyboard would. */
    private fun type(text: String) {
        host.views<EditText>().single().setText(text)
        host.waitFor({ host.views<EditText>().single().text.isEmpty() || it.isFinishing }, 2_000)
    }
}
