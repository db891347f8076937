/*
 * Reacts to values emitted to the enrollment activity, and kind picks the reaction. Status changes
 * start PSD2 signing or open the main screen. The other kinds commit state updates through
 * commitState or leave for the login screen. Each branch casts value to the type it expects, so a
 * kind paired with the wrong value throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.enroll

import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.feature.about_app.TopSpacingAction
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import com.cydalia.mep.p2p.feature.psd2.Required

class EnrollmentEventHandler(private val enrollment: ActivityEnrollment, private val kind: Int) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val status = value as EnrollmentStatus
                timber.log.Timber.d("Enrollment state -> $status")

                // Only the PSD2 signing challenge (ordinal 6) and ordinal 9, which opens the main screen, are handled
                when (status.ordinal) {
                    6 -> {
                        val intent = Intent(enrollment, ActivityPSD2Signing::class.java)
                        // This cast needs the stored psd2SigningStatus to be Required whenever
                        // this ordinal arrives; any other status throws.
                        val psd2SigningStatus = enrollment.getDataFor(enrollment.viewModelKey()).get().psd2SigningStatus as Required
                        val openBankingUrl = psd2SigningStatus.openBankingUrl
                        intent.putExtra("psd2SigningOpenBankingUrl", openBankingUrl)
                        // getQueryParameter returns null when the URL has no redirect_uri, and
                        // that null is stored as the extra.
                        intent.putExtra("psd2SigningRedirectUrl", Uri.parse(openBankingUrl).getQueryParameter("redirect_uri"))
                        enrollment.startActivityForResult(intent, enrollment.psd2RequestCode)
                    }
                    9 -> {
                        enrollment.launcher.openMain()
                        // Finishing after openMain keeps enrollment off the back stack behind the
                        // main screen.
                        enrollment.finish()
                    }
                }
            }
            1 -> {
                enrollment.commitState(enrollment.viewModelKey(), DispatchingLambda(10, value))
            }
            2 -> {
                if (value as Boolean) {
                    no.nordicsemi.android.support.v18.scanner.b.g(enrollment)
                }
            }
            3 -> {
                if (value as Boolean) {
                    val launcher = enrollment.launcher
                    val context = launcher.context
                    val intent = Intent(context, ActivityLogin::class.java)
                    intent.flags = 270565376
                    intent.putExtra("DATA", true)
                    // Login starts with DATA set to true, and the enrollment screen is finished so
                    // the user does not return to it.
                    context.startActivity(intent)
                    enrollment.finish()
                } else {
                    enrollment.commitState(enrollment.viewModelKey(), TopSpacingAction(16))
                }
            }
            4 -> {
                // AccountListUpdater kind 0 puts the emitted IBAN into the enrollment state with
                // EnrollmentObserver.instance as its source.
                enrollment.commitState(enrollment.viewModelKey(), AccountListUpdater(value as Iban, 0))
            }
            else -> {
                // A null sender lets the SMS User Consent prompt accept a message from any sender.
                SmsRetriever.getClient(enrollment).startSmsUserConsent(null)
                enrollment.commitState(enrollment.viewModelKey(), DispatchingLambda(12, value))
            }
        }
    }
}
