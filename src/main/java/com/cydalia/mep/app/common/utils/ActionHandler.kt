/*
 * Packs many small callbacks behind one function type, and the integer variant fixed at
 * construction picks which one runs. invoke casts its argument with as to the type that variant
 * expects, so an argument of another type throws ClassCastException. The variants format bytes as
 * hex, turn NASA errors and results into Rx Singles or SigningSuccess, log completion and failure
 * through Timber, record foreground state, help with permissions, and set up view layout
 * parameters and images. Variants run only for a side effect return Unit. Any number not listed
 * falls to the else branch.
 */
package com.cydalia.mep.app.common.utils

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.cydalia.mep.common.analytics.AnalyticsEvent
import com.cydalia.mep.common.analytics.EventCategory
import com.cydalia.mep.common.analytics.TriggerType
import com.cydalia.mep.npay.nasa.NasaFallback
import com.cydalia.mep.npay.nasa.NasaException
import com.cydalia.mep.npay.nasa.NasaIdle
import com.cydalia.mep.npay.nasa.NasaResult
import com.cydalia.mep.npay.nasa.SigningSuccess
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.components.utils.PermissionResult
import com.cydalia.mep.p2p.components.utils.PermissionSubjectHolder
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.src
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R
import io.reactivex.Single
import java.lang.ref.WeakReference
import timber.log.Timber

/*
 Shared implementation of several small callbacks; the variant selects which one runs.
 */
class ActionHandler(val variant: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (variant) {
            // Example: byte -1 masks to 255 and formats as "ff", while byte 10 gives "a", which
            // padStart turns into "0a".
            0 -> {
                // Two-digit lowercase hex of an unsigned byte
                val unsigned = (value as Byte).toInt() and 0xff
                unsigned.toString(16).padStart(2, '0')
            }
            // A NasaException becomes a successful NasaFallback so the stream does not fail.
            // Any other error is passed on unchanged.
            1 -> {
                val error = value as Throwable
                // Both branches return a Single typed as Any, so the caller gets a stream whatever
                // error arrives.
                if (error is NasaException) Single.just<Any>(NasaFallback.INSTANCE) else Single.error<Any>(error)
            }
            2 -> {
                Timber.d("Completed NASA auth code retrieval")
                Unit
            }
            3 -> {
                Timber.e(value as Throwable, "Failed NASA auth code retrieval")
                Unit
            }
            4 -> {
                // Carries the authorization code and the login hint unchanged into SigningSuccess.
                val response = value as NasaResult
                // The value must be a NasaResult, and its two fields are passed straight through
                // with no check.
                SigningSuccess(response.code, response.loginHint)
            }
            // Same as variant 1, but a NasaException maps to NasaIdle.
            5 -> {
                val error = value as Throwable
                if (error is NasaException) Single.just<Any>(NasaIdle.INSTANCE) else Single.error<Any>(error)
            }
            6 -> {
                Timber.d("Completed NASA authorization code retreival for signing")
                Unit
            }
            7 -> {
                Timber.e(value as Throwable, "Failed NASA authorization code retreival for signing")
                Unit
            }
            // Ignores the value and builds a new logout analytics event each time, with an error
            // as its trigger.
            8 -> AnalyticsEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.ON_ERROR)
            // Variants 9, 10 and 25 ignore the value and do nothing.
            9 -> Unit
            10 -> Unit
            11 -> {
                // Logs only the throwable, with no message.
                Timber.e(value as Throwable)
                Unit
            }
            12 -> {
                // True while one of the app's activities is resumed.
                P2PApp.isForeground = value as Boolean
                Unit
            }
            13 -> {
                Timber.e(value as Throwable, "! Unhandled Rx exception found !")
                Unit
            }
            // Ignores the value and returns the shared subject held by PermissionSubjectHolder.
            14 -> PermissionSubjectHolder.subject
            // True only when the result code equals 4242, and false for any other code.
            15 -> (value as PermissionResult).resultCode == 4242
            16 -> {
                val wrActivity = value as WeakReference<*>
                // Returns the referenced object, or null once the reference has been cleared.
                wrActivity.get()
            }
            17 -> {
                Timber.d("Requesting permissions from system...")
                Unit
            }
            18 -> {
                Timber.e(value as Throwable, "Permission error.")
                Unit
            }
            19 -> {
                val params = value as LinearLayout.LayoutParams
                params.width = -1
                // Height 0 with weight 1 lets a vertical LinearLayout size this child from its
                // weight, so it takes the spare height.
                params.height = 0
                params.weight = 1.0f
                Unit
            }
            20 -> {
                val view = value as ImageView
                view.src = R.drawable.no_connection_to_server
                Unit
            }
            21 -> {
                val params = value as LinearLayout.LayoutParams
                params.asRow()
                Unit
            }
            22 -> {
                val params = value as FrameLayout.LayoutParams
                params.wrapContent()
                params.gravity = 17
                Unit
            }
            23 -> {
                val params = value as FrameLayout.LayoutParams
                // Variants 23, 24, 26 and 27 and the else branch all apply matchParent to
                // FrameLayout parameters.
                params.matchParent()
                Unit
            }
            24 -> {
                val params = value as FrameLayout.LayoutParams
                params.matchParent()
                Unit
            }
            25 -> Unit
            26 -> {
                val params = value as FrameLayout.LayoutParams
                params.matchParent()
                Unit
            }
            27 -> {
                val params = value as FrameLayout.LayoutParams
                params.matchParent()
                Unit
            }
            // Ignores the value and always returns false.
            28 -> false
            else -> {
                val params = value as FrameLayout.LayoutParams
                params.matchParent()
                Unit
            }
        }
}
