/*
 * One callable class carries several layout and result-handling behaviours for
 * ActivityBiometricAuth, chosen by initialState. State 1 builds the vertical layout. It creates
 * instances in state 3 to configure the lockout text and in states 2, 4 and 5 to size its
 * children. State 0 handles the prompt result. The lockout text and the fingerprint button both
 * follow activity.lockedOut, so setting it from state 0 swaps which of them is visible.
 */
package com.cydalia.mep.p2p.feature.mydetails.biometric

import android.animation.LayoutTransition
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.feature.main.views.CircleIconBuilder
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.asSquare
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.imageView
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.setVisible_
import com.cydalia.mep.ui.components.space
import com.cydalia.mep.ui.components.textColor
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R

/**
 * The argument type depends on initialState: BiometricAuthResult for 0, DeclarativeLinearLayout
 * for 1, TextView for 3 and LinearLayout.LayoutParams otherwise; a mismatch throws
 * ClassCastException at the cast.
 */
class BiometricAuthLambda(
    private val activity: ActivityBiometricAuth,
    private val initialState: Int
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {

        when (initialState) {
            0 -> {
                val result = view as BiometricAuthResult
                // Cleared before branching, so the flag is false after every result, success
                // included.
                P2PApp.allowToShowAuthScreen = false

                when (result) {
                    BiometricAuthResult.SUCCESS -> {
                        // Updates the last-active record and then closes the lock screen; within
                        // this class it is the only branch that finishes the activity.
                        activity.screenLockManager.updateLastActive()
                        activity.finish()
                    }
                    // A lockout shows the lockout text, hides the fingerprint button and makes
                    // onResume prompt again.
                    BiometricAuthResult.TOO_MANY_ATTEMPTS -> activity.lockedOut.set(true)
                    BiometricAuthResult.GENERIC_ERROR -> {
                        activity.lockedOut.set(false)
                    }
                }
            }
            1 -> {
                val declarativeLinearLayout = view as DeclarativeLinearLayout
                // Animates the layout when lockedOut toggles the visibility of the text and the
                // fingerprint button.
                declarativeLinearLayout.layoutTransition = LayoutTransition()
                declarativeLinearLayout.gravity = Gravity.CENTER_HORIZONTAL
                declarativeLinearLayout.setBackgroundColor(activity.getColor(R.color.darkBlue))
                // Children are added top to bottom: the image sized by state 2, a space, the
                // lockout text set up by states 3 and 4, then the fingerprint button sized by
                // state 5.
                declarativeLinearLayout.layoutParams(
                    activity.imageView(ViewInitializer(13)),
                    BiometricAuthLambda(activity, 2)
                )
                declarativeLinearLayout.space()
                declarativeLinearLayout.layoutParams(
                    activity.textView(BiometricAuthLambda(activity, 3)),
                    BiometricAuthLambda(activity, 4)
                )

                val color = activity.getColor(android.R.color.white)
                val fingerprintView = activity.imageView(
                    CircleIconBuilder(activity, R.drawable.ic_fingerprint, color)
                )
                fingerprintView.onClick(androidx.activity.e(18, activity))
                // the fingerprint button is shown only while not locked out
                val lockedOut = activity.lockedOut
                // Starts from the inverse of the current value, so the button is already correct
                // before any change arrives.
                val notLockedOut = ObservableData(!lockedOut.get())
                lockedOut.onChange(ObservableDataBinder(notLockedOut, 23))
                fingerprintView.setVisible_(notLockedOut)
                declarativeLinearLayout.layoutParams(fingerprintView, BiometricAuthLambda(activity, 5))
            }
            2 -> {
                val params = view as LinearLayout.LayoutParams
                params.width = activity.dip(146)
                params.height = activity.dip(39)
                // Only the top margin is given, placing the image activity.dip(120) below the top
                // of the layout.
                params.setMargin(Bounds(top = activity.dip(120)))
            }
            3 -> {
                val textView = view as TextView
                textView.textColor = Color.WHITE
                textView.text = activity.getString(R.string.biometric_auth_lock_out_error)
                // Bound to lockedOut itself, so the text is visible exactly while the fingerprint
                // button is hidden.
                textView.setVisible_(activity.lockedOut)
            }
            4 -> {
                val params = view as LinearLayout.LayoutParams
                params.wrapContent()
                params.setMargin(Bounds(bottom = activity.dip(40)))
            }
            else -> {
                // Handles state 5 and any other value: a square of activity.dip(56) per side with
                // the same bottom margin as the text.
                val params = view as LinearLayout.LayoutParams
                params.asSquare(activity.dip(56))
                params.setMargin(Bounds(bottom = activity.dip(40)))
            }
        }
    }
}
