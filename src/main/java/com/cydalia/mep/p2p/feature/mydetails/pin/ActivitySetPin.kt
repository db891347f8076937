package com.cydalia.mep.p2p.feature.mydetails.pin

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.internal.persistence.c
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

/**
 * Two-step entry: the first full-length entry is kept in pin, and the second must match it before
 * anything is stored.
 */
class ActivitySetPin : ScopedActivity() {

    @Inject
    lateinit var pinCodeManager: SessionCleaner

    private lateinit var binding: c
    private var disposables: CompositeDisposable? = null
    private val pin = ObservableData("")
    private val confirmPin = ObservableData("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = c.h(layoutInflater)
        setContentView(binding.a_2 as ConstraintLayout)

        (binding.b_2 as TextView).setText(getString(R.string.pin_info_text_create_pin))
        (binding.f_2 as PinInput).setText_(confirmPin)
        (binding.e_2 as TextView).setText( if (pinCodeManager.settingsManager.userPinSet) getString(R.string.pin_disable_pin) else "" )

        (binding.e_2 as TextView).onClick {
            // With no PIN set, this link shows blank text and a tap only closes the screen without
            // a message.
            if (pinCodeManager.settingsManager.userPinSet)
                showResultAndFinish(LoginErrorType.PIN_DISABLED)
            else
                finish()
        }

        // Rx delay emits off the main thread, so observeOn brings views back to it. Empty values,
        // including the resets after a mismatch, are dropped before the error is cleared, so the
        // mismatch message stays visible.
        disposables = CompositeDisposable().also { d ->
            d.add(confirmPin.toObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.isNotEmpty() }
                    .doOnNext { BalanceTextFactory.setErrorText(binding.c as LinearLayout, binding.d as TextView, "") }
                    .filter { it.length >= (binding.f_2 as PinInput).size }
                    .subscribe { entry ->
                        when (pin.get().isEmpty()) {
                            // The pin observer below then empties the input and asks for the PIN
                            // again.
                            true  -> pin.set(entry)
                            false ->
                                if (pin.get() == entry) {
                                    // Read before the write below, so the result can tell a change
                                    // from a first creation.
                                    val pinWasSet = pinCodeManager.settingsManager.userPinSet
                                    pinCodeManager.settingsManager.pinCodeHash = n.k(entry)
                                    // A new PIN starts with all five attempts; the check screen
                                    // shows 5 minus this count.
                                    pinCodeManager.settingsManager.pinAttemptCount = 0
                                    pinCodeManager.screenLock.unlock()
                                    showResultAndFinish(
                                            if (pinWasSet) LoginErrorType.PIN_CHANGED else LoginErrorType.PIN_CREATED)
                                } else {
                                    // A mismatch restarts from the first entry.
                                    pin.set("")
                                    confirmPin.set("")
                                    BalanceTextFactory.setErrorText(
                                            binding.c as LinearLayout,
                                            binding.d as TextView,
                                            getString(R.string.pin_error_mismatch))
                                }
                        }
                    })
            d.add(pin.toObservable()
                    .filter { it.isNotEmpty() }
                    .subscribe {
                        (binding.f_2 as PinInput).setText("")
                        (binding.b_2 as TextView).setText(getString(R.string.pin_info_text_again))
                    })
        }
        n.b(this, null)
    }

    private fun showResultAndFinish(result: LoginErrorType) = when (result) {
        LoginErrorType.PIN_CREATED -> {
            Toast.makeText(this, R.string.pin_set_dialog_title, Toast.LENGTH_LONG).show()
            finish()
        }
        LoginErrorType.PIN_CHANGED -> {
            Toast.makeText(this, R.string.pin_changed, Toast.LENGTH_LONG).show()
            finish()
        }
        LoginErrorType.PIN_DISABLED -> {
            Toast.makeText(this, R.string.pin_disabled, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onDestroy() {
        // Disposed before super so delayed emissions stop touching binding once the screen is
        // destroyed.
        disposables?.dispose()
        super.onDestroy()
    }
}
