/*
 * Lock screen that checks an entered PIN against the stored value and logs the user out after five
 * failures. Digits reach pinText through the input field. Once the entry reaches full length, n.k
 * of it is compared with pinCodeHash. A match resets the stored failure count and calls dismiss().
 * A miss raises the count and updates attemptsLeft, which shows an error and clears the field.
 * When no attempts remain, or "forgot PIN" is tapped, the session is cleared, a logout event is
 * tracked and the login screen starts. Subclasses supply getPin() for the prompt text.
 */
package com.cydalia.mep.p2p.feature.mydetails.pin

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.firebase.crashlytics.internal.model.u0
import com.google.firebase.crashlytics.internal.persistence.c
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.TealiumTracker
import com.cydalia.mep.common.analytics.EventCategory
import com.cydalia.mep.common.analytics.LogoutEvent
import com.cydalia.mep.common.analytics.TriggerType
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.mydetails.views.BalanceTextFactory
import com.cydalia.mep.p2p.service.ConnectionStatus
import com.cydalia.mep.p2p.service.SessionCleaner
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toObservable
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.pin_input.PinInput
import com.cydalia.mep.ui.components.setText_
import com.urbanairship.util.n
import fi.cydalia.mep.p2p.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch

abstract class BasePinActivity : ScopedActivity(), PinController {
    @Inject
    lateinit var pinCodeManager: SessionCleaner

    @Inject
    lateinit var analytics: TealiumTracker

    private var pinSubscription: Disposable? = null
    private lateinit var binding: c

    /**
     * Its start value comes from the stored failure count, so it is set in onCreate. For example,
     * a stored count of 2 gives 3.
     */
    private lateinit var attemptsLeft: ObservableData<Int>
    private val pinVisible = ObservableData(false)
    private val pinText = ObservableData("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = c.h(layoutInflater)
        setContentView(binding.a_2 as ConstraintLayout)

        ViewCompat.setScreenReaderFocusable(binding.g as ImageView, true)
        // Switches the input between showing and masking characters, and swaps the eye icon to
        // match.
        pinVisible.onChange {
            (binding.f_2 as PinInput).isCharsVisible = it
            (binding.g as ImageView).setImageDrawable(com.bumptech.glide.d.j(this, if (it) R.drawable.ic_visibility_on else R.drawable.ic_visibility_off)) }
        (binding.g as ImageView).onClick { pinVisible.set(!pinVisible.get()) }

        BalanceTextFactory.setErrorText(binding.c as LinearLayout, binding.d as TextView, "")
        attemptsLeft = ObservableData(5 - pinCodeManager.settingsManager.pinAttemptCount)
        // Maps remaining attempts to a message: 0 or 1 shows the single-attempt text, 2 to 4 shows
        // the count, and anything else clears the text. It then empties the field for the next
        // try.
        attemptsLeft.onChange {
            BalanceTextFactory.setErrorText(
                binding.c as LinearLayout,
                binding.d as TextView,
                when (it) {
                    0,1 -> getString(R.string.pin_check_text_invalid_1_remaining)
                    2,3,4 -> getString(R.string.pin_check_text_invalid, it)
                    else -> ""
                })

            (binding.f_2 as PinInput).setText("")
        }

        (binding.f_2 as PinInput).setText_(pinText)
        pinSubscription =
            pinText.toObservable()
                .filter { it.length >= (binding.f_2 as PinInput).size }
                .subscribe(LambdaConsumer(PinCallback { entry ->
                    val settingsManager = pinCodeManager.settingsManager
                    // The count is kept in settings rather than in this activity, so failures add
                    // up across separate openings of the screen.
                    val attemptCount = settingsManager.pinAttemptCount
                    // No further checks once five attempts have failed
                    val status = if (attemptCount >= 5) {
                        // With five or more failures the entry is not compared at all. Zero
                        // attempts left forces the logout branch.
                        ConnectionStatus(0, false)
                    } else {
                        val isOk = settingsManager.pinCodeHash == n.k(entry)
                        // Example: three earlier failures and a wrong entry give a count of 4, so
                        // 1 attempt is left. A fourth earlier failure followed by a wrong entry
                        // gives 0.
                        val newAttemptCount = if (isOk) 0 else attemptCount + 1
                        if (isOk) {
                            pinCodeManager.screenLock.updateLastActive()
                        }
                        // Saved before the result is acted on, so a logout or dismiss already sees
                        // the new count.
                        settingsManager.pinAttemptCount = newAttemptCount
                        ConnectionStatus(5 - newAttemptCount, isOk)
                    }
                    when (status.attemptsLeft) {
                        // Last attempt used up. This runs the same logout sequence as the
                        // forgot-PIN action, except that u0.b gets false here instead of true.
                        0 -> u0.b(this, false) { launch {
                            pinCodeManager.clearSession()
                            analytics.track { LogoutEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.ON_ERROR) }
                            Navigator.startLogin(launcher) } }
                        else -> when (status.isOk) {
                            true  -> dismiss()
                            // A wrong entry with attempts left fires the attemptsLeft handler,
                            // which updates the error text and clears the input.
                            false -> attemptsLeft.set(status.attemptsLeft)
                        }
                    }
                }, 23))

        (binding.b_2 as TextView).setText(getPin())
        (binding.e_2 as TextView).setText(R.string.pin_forgot_pin)
        (binding.e_2 as TextView).onClick {
            // Logs out without changing the stored failure count.
            u0.b(this, true) { launch {
                pinCodeManager.clearSession()
                analytics.track { LogoutEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.ON_ERROR) }
                Navigator.startLogin(launcher) } }
        }
        n.b(this, null)
    }

    /**
     * Declared final so a subclass cannot override it and skip disposing the PIN subscription.
     */
    final override fun onDestroy() {
        pinSubscription?.dispose()
        super.onDestroy()
    }
}
