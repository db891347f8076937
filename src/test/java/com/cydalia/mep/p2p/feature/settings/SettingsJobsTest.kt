package com.cydalia.mep.p2p.feature.settings

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.cydalia.mep.p2p.AppHost
import com.cydalia.mep.p2p.HostApp
import com.cydalia.mep.p2p.InitActivity
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.main.ActivityMain
import com.cydalia.mep.p2p.feature.mydetails.ActivityChangePhoneNumber
import com.cydalia.mep.p2p.feature.mydetails.ActivityLanguageSettings
import fi.cydalia.mep.p2p.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.security.Permission
import java.time.Duration

/** Language (job 19) and change of phone number (job 17), from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class SettingsJobsTest {

    // One test: the app's component lives as long as the JVM, so only one sign-in a class works.
    private val host = AppHost()
    private val app get() = RuntimeEnvironment.getApplication()

    /** Stands in for the end of the process: the app's exit is refused, and the refusal recorded. */
    private class ProcessEnd : SecurityManager() {
        var exits = 0
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            exits++
            throw SecurityException("process end")
        }
    }

    @Test
    fun languageRestartsTheAppAndChangeOfNumberLeadsToEnrolment() {
        host.server.addCustomer("dana.settings", "+358405550101", "FI2112345600000785", BigDecimal("10.00"))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mockLogin", true).commit()
        host.launch(InitActivity::class.java, { it is ActivityLogin })
        host.submitMockLogin("dana.settings")
        host.waitFor({ it is ActivityMain })
        host.openSettings()

        // Job 19: Suomi and OK store the language, schedule the app's start and end the process.
        host.tapRow("Language")
        host.waitFor({ it is ActivityLanguageSettings && texts().contains("Suomi") }, 5_000)
        host.tapRow("Suomi")
        val end = ProcessEnd()
        System.setSecurityManager(end)
        try {
            host.click("OK")
            // The model works off the main thread too: wait in real time as well as on the looper's clock.
            val until = System.currentTimeMillis() + 10_000
            while (end.exits == 0 && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(1, end.exits)
        assertEquals("fi", PreferenceManager.getDefaultSharedPreferences(app).getString("language_code", null))
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        val restart = shadowOf(alarm.operation).savedIntent
        assertEquals(InitActivity::class.java.name, restart.component!!.className)

        // The device starts the app again when the alarm fires: it opens in Finnish.
        @Suppress("UNCHECKED_CAST")
        val main = host.launch(Class.forName(restart.component!!.className) as Class<Activity>, { it is ActivityMain })
        assertTrue(host.describe(), main is ActivityMain)
        assertEquals("fi", main.resources.configuration.locales[0].language)

        // Job 17: the slide removes the registration at the stand-in, and the login leads to enrolment.
        host.waitFor({ it is ActivityMain })
        host.openSettings()
        host.tapRow("Change phone number")
        host.waitFor({ it is ActivityChangePhoneNumber && host.views<SeekBar>().isNotEmpty() }, 5_000)
        slideToEnd(host.views<SeekBar>().single())
        val login = host.waitFor({ it is ActivityLogin })
        assertTrue(host.describe(), login is ActivityLogin)
        host.submitMockLogin("dana.settings")
        val enrolment = host.waitFor({ it is ActivityEnrollment })
        assertTrue(host.describe(), enrolment is ActivityEnrollment)
        // The registration is gone: enrolment starts again from an empty phone number, and takes the new one.
        val number = enrolment.findViewById<EditText>(R.id.phone_number_input)!!
        assertEquals("+358", number.text.toString())
        number.setText("+358405550199")
        val ok = host.views<Button>().single { it.text == "OK" }
        host.waitFor({ ok.isEnabled }, 5_000)
        ok.performClick()
        host.waitFor({ host.server.lastSmsCode("+358405550199") != null }, 5_000)
        assertTrue(host.describe(), host.server.lastSmsCode("+358405550199") != null)
    }

    private fun texts() = host.views<TextView>().map { it.text.toString() }

    /** Drags the slider's thumb to the end of its track and lets go, as a finger would. */
    private fun slideToEnd(bar: SeekBar) {
        val y = bar.height / 2f
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.thumb.intrinsicWidth / 2f, y, 0))
        for (x in listOf(0.25f, 0.5f, 0.75f, 1f)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.width * x, y, 0))
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.width.toFloat(), y, 0))
        host.settle()
    }
}
