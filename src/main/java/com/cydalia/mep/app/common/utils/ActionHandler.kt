package com.cydalia.mep.app.common.utils

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.cydalia.mep.common.analytics.AnalyticsEvent
import com.cydalia.mep.common.analytics.EventCategory
import com.cydalia.mep.common.analytics.TriggerType
import com.cydalia.mep.npay.nasa.AuthCodeCancelled
import com.cydalia.mep.npay.nasa.NasaException
import com.cydalia.mep.npay.nasa.SigningCancelled
import com.cydalia.mep.npay.nasa.SigningCodeResponse
import com.cydalia.mep.npay.nasa.SigningSuccess
import com.cydalia.mep.p2p.P2PApp
import com.cydalia.mep.p2p.components.utils.PermissionResult
import com.cydalia.mep.p2p.components.utils.PermissionSubjectHolder
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.wrapContent
import fi.cydalia.mep.p2p.R
import io.reactivex.Single
import java.lang.ref.WeakReference

/*
 Shared implementation of several small callbacks; the variant selects which one runs.
 */
class ActionHandler(val variant: Int) : (Any?) -> Any? {

    /**
     * The value must have the type the chosen variant casts to, otherwise the cast throws.
     * Variants that return a constant ignore the value.
     */
    override fun invoke(value: Any?): Any? =
        when (variant) {
            0 -> {
                // Two-digit lowercase hex of an unsigned byte
                val unsigned = (value as Byte).toInt() and 0xff
                // Byte -1 becomes 255, giving "ff". Byte 10 gives "a", which is padded to "0a".
                unsigned.toString(16).padStart(2, '0')
            }
            // A NasaException becomes a successful AuthCodeCancelled so the stream does not fail.
            // Any other error is passed on unchanged.
            1 -> {
                val error = value as Throwable
                if (error is NasaException) Single.just<Any>(AuthCodeCancelled) else Single.error<Any>(error)
            }
            2 -> {
                timber.log.c.a("Completed NASA auth code retrieval")
                Unit
            }
            3 -> {
                timber.log.c.b("Failed NASA auth code retrieval", value as Throwable)
                Unit
            }
            4 -> {
                // Carries the authorization code and the state unchanged into SigningSuccess.
                val response = value as SigningCodeResponse
                SigningSuccess(response.authorizationCode, response.state)
            }
            // Same as variant 1, but a NasaException maps to SigningCancelled.
            5 -> {
                val error = value as Throwable
                if (error is NasaException) Single.just<Any>(SigningCancelled) else Single.error<Any>(error)
            }
            6 -> {
                timber.log.c.a("Completed NASA authorization code retreival for signing")
                Unit
            }
            7 -> {
                timber.log.c.b("Failed NASA authorization code retreival for signing", value as Throwable)
                Unit
            }
            8 -> AnalyticsEvent(EventCategory.SYSTEM_LOGOUT, TriggerType.ON_ERROR)
            9 -> Unit
            10 -> Unit
            11 -> {
                timber.log.c.c.e(value as Throwable)
                Unit
            }
            12 -> {
                // Null is accepted and stored as is.
                P2PApp.statusFlag = value as Boolean?
                Unit
            }
            13 -> {
                timber.log.c.b("! Unhandled Rx exception found !", value as Throwable)
                Unit
            }
            14 -> PermissionSubjectHolder
            // True only for results with request code 4242.
            15 -> (value as PermissionResult).requestCode == 4242
            16 -> {
                val wrActivity = value as WeakReference<*>
                // Null once the referenced object has been collected.
                wrActivity.get()
            }
            17 -> {
                timber.log.c.a("Requesting permissions from system...")
                Unit
            }
            18 -> {
                timber.log.c.b("Permission error.", value as Throwable)
                Unit
            }
            19 -> {
                val params = value as LinearLayout.LayoutParams
                // -1 is MATCH_PARENT. Height 0 with weight 1 makes the view fill the space the
                // other children leave free.
                params.width = -1
                params.height = 0
                params.weight = 1.0f
                Unit
            }
            20 -> {
                val view = value as ImageView
                view.setSrc(R.drawable.no_connection_to_server)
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
                // 17 is Gravity.CENTER.
                params.gravity = 17
                Unit
            }
            23 -> {
                val params = value as FrameLayout.LayoutParams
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
            28 -> false
            else -> {
                // Any variant not listed above, including negative ones, gets match-parent params.
                val params = value as FrameLayout.LayoutParams
                params.matchParent()
                Unit
            }
        }
}
