/*
 * Lets the user create or change a PIN by typing it twice. Typed digits reach confirmPin through
 * the input field. The first full-length entry is saved in pin, and the pin subscription then
 * clears the field and asks for the PIN again. The next full-length entry is compared with pin. A
 * match stores n.k of the entry and closes the screen with a message; a mismatch starts both steps
 * over and shows an error. Both subscriptions live in disposables, which onDestroy releases.
 */
package com.cydalia.mep.p2p.feature.mydetails.pin

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.internal.persistence.c
import com.cydalia.mep.npay.nasa.LambdaConsumer
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.mydetails.views.BalanceTextFactory
import com.cydalia.mep.p2p.service.SessionCleaner
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toObservable
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.pin_input.PinInput
import com.cydalia.mep.ui.components.setText_
import com.urbanairship.util.n
import fi.cydalia.mep.p2p.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ActivitySetPin : ScopedActivity() {

    @Inject
    lateinit var pinCodeManager: SessionCleaner

    private lateinit var binding: c
    private var disposables: CompositeDisposable? = null
    /**
     * Holds the first complete entry. While it is empty the screen is still on its first step, and
     * that decides which branch the confirmation subscriber takes.
     */
    private val pin = ObservableData("")
    /**
     * Bound to the input field, so each keystroke updates this value, not pin.
     */
    private val confirmPin = ObservableData("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = c.h(layoutInflater)
        setContentView(binding.a_2 as ConstraintLayout)

        (binding.b_2 as TextView).setText(getString(R.string.pin_info_text_create_pin))
        (binding.f_2 as PinInput).setText_(confirmPin)
        (binding.e_2 as TextView).setText( if (pinCodeManager.settingsManager.hasUserPin()) getString(R.string.pin_disable_pin) else "" )

        (binding.e_2 as TextView).onClick {
            // The action does more than close the screen only when a PIN already exists. Otherwise
            // its label is blank and a tap just finishes.
            if (pinCodeManager.settingsManager.hasUserPin())
                androidx.activity.e(19, this)()
            else
                finish()
        }

        // doOnNext runs before the length filter, so any non-empty keystroke clears the error
        // text. A mismatch error therefore stays visible until the user types again.
        disposables = CompositeDisposable().also { d ->
            d.add(confirmPin.toObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.isNotEmpty() }
                    .doOnNext(LambdaConsumer(SetPinCallback { BalanceTextFactory.setErrorText(binding.c as LinearLayout, binding.d as TextView, "") }, 24))
                    .filter { it.length >= (binding.f_2 as PinInput).size }
                    .subscribe(LambdaConsumer(SetPinCallback { entry ->
                        when (pin.get().isEmpty()) {
                            // First step done. The pin subscription below reacts to this by
                            // clearing the field and changing the prompt.
                            true  -> pin.set(entry)
                            false ->
                                if (pin.get() == entry) {
                                    // Read before pinCodeHash is overwritten, so the message
                                    // matches the state before this save. With no earlier PIN the
                                    // result is PIN_CREATED; otherwise it is PIN_CHANGED.
                                    val pinWasSet = pinCodeManager.settingsManager.hasUserPin()
                                    pinCodeManager.settingsManager.pinCodeHash = n.k(entry)
                                    // Resets the failure counter that the lock screen compares
                                    // against five, so the new PIN starts with all attempts.
                                    pinCodeManager.settingsManager.pinAttemptCount = 0
                                    pinCodeManager.screenLock.updateLastActive()
                                    showResultAndFinish(
                                            if (pinWasSet) PinStatus.PIN_CHANGED else PinStatus.PIN_CREATED)
                                } else {
                                    // On a mismatch both values go back to empty, so the next full
                                    // entry counts as a first entry again.
                                    pin.set("")
                                    confirmPin.set("")
                                    (binding.b_2 as TextView).setText(getString(R.string.pin_info_text_create_pin))
                                    BalanceTextFactory.setErrorText(
                                            binding.c as LinearLayout,
                                            binding.d as TextView,
                                            getString(R.string.pin_error_mismatch))
                                }
                        }
                    }, 25)))
            // Because of the filter, only a non-empty pin changes the prompt. Resetting pin to ""
            // after a mismatch does not trigger it.
            d.add(pin.toObservable()
                    .filter { it.isNotEmpty() }
                    .subscribe(LambdaConsumer(SetPinCallback {
                        (binding.f_2 as PinInput).setText("")
                        (binding.b_2 as TextView).setText(getString(R.string.pin_info_text_again))
                    }, 26)))
        }
        n.b(this, null)
    }

    /** Reports the outcome and closes the screen; the PIN menu's disable action ends here too. */
    fun onPinStatusChanged(result: PinStatus) = showResultAndFinish(result)

    /**
     * Each status shows its own long toast before the activity finishes.
     */
    private fun showResultAndFinish(result: PinStatus) = when (result) {
        PinStatus.PIN_CREATED -> {
            Toast.makeText(this, R.string.pin_set_dialog_title, Toast.LENGTH_LONG).show()
            finish()
        }
        PinStatus.PIN_CHANGED -> {
            Toast.makeText(this, R.string.pin_changed, Toast.LENGTH_LONG).show()
            finish()
        }
        PinStatus.PIN_DISABLED -> {
            Toast.makeText(this, R.string.pin_disabled, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    companion object {
        // Read by the callbacks' consumer so that this class is initialised first.
        const val stableFlag = 0
    }

    override fun onDestroy() {
        // Disposes both subscriptions so their callbacks stop touching the binding once the
        // activity is gone.
        disposables?.dispose()
        super.onDestroy()
    }
}
