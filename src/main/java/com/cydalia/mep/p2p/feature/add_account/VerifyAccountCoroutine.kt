package com.cydalia.mep.p2p.feature.add_account

import android.app.Activity
import com.google.zxing.oned.rss.expanded.decoders.l
import com.cydalia.mep.p2p.feature.enroll.Iban
import fi.cydalia.mep.p2p.R
import org.altbeacon.beacon.service.g

class VerifyAccountCoroutine(
    private val service: g,
    private val data: ValidationData,
    private val account: Iban
) {

    /**
     * Any failure during verification is returned as the localized verification-failed message
     * instead of being thrown; an empty text means the account is valid.
     */
    suspend fun verify(): String = try {
        (service.e_2 as l).w(data.copy(accountIban = data.accountIban.copy(account))) ?: ""
    } catch (t: Throwable) {
        (service.f_2 as Activity).getString(R.string.enroll_iban_verification_failed)
    }
}
