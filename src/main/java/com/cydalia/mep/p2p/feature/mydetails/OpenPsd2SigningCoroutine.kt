/*
 * Starts the PSD2 signing activity for the accounts screen. It passes the open-banking URL and
 * that URL's redirect_uri query parameter as extras. The result returns under the activity's
 * psd2RequestCode.
 */
package com.cydalia.mep.p2p.feature.mydetails

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing
import fi.cydalia.mep.p2p.R

/** Opens the bank's PSD2 consent page for the accounts screen. */
fun openBankingSigning(activity: ActivityMyAccounts, openBankingUrl: String) = OpenPsd2SigningCoroutine(activity, openBankingUrl)()

class OpenPsd2SigningCoroutine(
    private val activity: ActivityMyAccounts,
    private val openBankingUrl: String
) {
    operator fun invoke() {
        try {
            // The flag is set before the launch, so it stays true even when the launch fails.
            activity.accountsChanged = true
            activity.startActivityForResult(Intent(activity, ActivityPSD2Signing::class.java).also {
                it.putExtra("psd2SigningOpenBankingUrl", openBankingUrl)
                // The extra is null when the URL has no redirect_uri parameter.
                it.putExtra("psd2SigningRedirectUrl", Uri.parse(openBankingUrl).getQueryParameter("redirect_uri"))
            }, activity.psd2RequestCode)
        } catch (t: Throwable) {
            // Any failure shows a toast instead of crashing, including an opaque URI that
            // getQueryParameter rejects.
            Toast.makeText(activity, activity.getString(R.string.enroll_iban_verification_failed), Toast.LENGTH_LONG).show()
        }
    }
}
