package com.cydalia.mep.p2p.feature.mydetails.pin

import android.content.Context
import android.os.Bundle
import app.mobile.core.analytics.model.events.AnalyticsEvent
import app.mobile.core.p2p.AppScope
import app.mobile.core.p2p.base.UIController
import app.mobile.core.p2p.feature.mydetails.pin.ForgotPinAction
import app.mobile.core.p2p.feature.mydetails.pin.LockOutAction
import app.mobile.core.p2p.feature.mydetails.pin.PinCheckHost
import app.mobile.core.p2p.feature.mydetails.pin.PinLayout
import app.mobile.core.p2p.feature.mydetails.pin.pinCheckBlock
import app.mobile.core.p2p.security.PinCodeManager
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.launch
import shared.utils.hashPin
import shared.utils.inflateLayout
import shared.utils.showPinResetDialog
import shared.utils.trackEvent

/**
 * Base PIN screen; subclasses decide what an accepted PIN does and which label is shown.
 */
abstract class ActivityCheckPin : UIController(), PinCheckHost {

    lateinit var pinCodeManager: PinCodeManager

    lateinit var scope: AppScope

    override fun getContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeded from the manager so the layout shows the remaining count before the first entry.
        val attemptsLeft = ObservableData(pinCodeManager.attemptsLeft())

        fun attemptUnlock(pin: String) {
            val manager = pinCodeManager
            val failedAttempts = manager.settings.failedPinAttempts
            // Five failed attempts lock the PIN
            val result = if (failedAttempts >= 5) {
                // Once locked, the PIN is neither hashed nor compared, so no further entry can
                // succeed.
                PinCodeManager.Result(0, false)
            } else {
                val isCorrect = manager.settings.pinHash == hashPin(pin)
                // A correct PIN resets the counter and each wrong one adds one, so a fourth wrong
                // entry leaves 5 - 4 = 1 attempt.
                val attempts = if (isCorrect) 0 else failedAttempts + 1
                if (isCorrect) {
                    manager.unlockHandler.onUnlocked()
                }
                // Stored for both outcomes so the count survives the screen being recreated.
                manager.settings.failedPinAttempts = attempts
                PinCodeManager.Result(5 - attempts, isCorrect)
            }

            // The lock-out check comes first, so the fifth wrong PIN opens the reset dialog
            // instead of showing zero attempts.
            if (result.attemptsLeft == 0) {
                showPinResetDialog(this, false, LockOutAction(this))
            } else if (result.isCorrect) {
                onPinAccepted()
            } else {
                attemptsLeft.set(result.attemptsLeft)
            }
        }

        val forgotPin = {
            showPinResetDialog(this, true, ForgotPinAction(this))
        }

        layoutParams(
            inflateLayout(this, R.layout.activity_pin, PinLayout(attemptsLeft, labelText(), this, ::attemptUnlock, forgotPin)),
            MatchParentLayout
        )

        trackEvent(AnalyticsEvent.PIN_CHECK, this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun ActivityCheckPin.launchPinCheck() {
            launch {
                pinCheckBlock(this@launchPinCheck)
            }
        }
    }

    class OnLock : ActivityCheckPin() {

        override fun onPinAccepted() {
            finish()
        }

        override fun labelText(): String {
            return ""
        }

        /**
         * Back does not close the lock screen.
         */
        override fun onBackPressed() {
            // no-op
        }
    }

    class BeforeChange : ActivityCheckPin() {

        override fun onPinAccepted() {
            // Marked verified before finishing so the next screen sees the check as passed.
            pinSession().setVerified(true)
            finish()
        }

        override fun labelText(): String {
            return getString(R.string.pin_check_text_existing)
        }
    }
}
