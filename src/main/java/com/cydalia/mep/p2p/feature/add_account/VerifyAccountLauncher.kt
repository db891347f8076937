package com.cydalia.mep.p2p.feature.add_account

import com.cydalia.mep.p2p.feature.enroll.Iban
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.altbeacon.beacon.service.g

class VerifyAccountLauncher(
    private val service: g,
    private val validationData: ValidationData
) {

    /**
     * Verification runs on the IO dispatcher; the caller resumes in its own context with the
     * string.
     */
    suspend fun launch(result: Iban): String = withContext(Dispatchers.IO) {
        VerifyAccountCoroutine(service, validationData, result).verify()
    }

    /** The same check for a typed value, as the add-account form holds it. */
    suspend fun checkAccount(iban: Any?): String = launch(iban as? Iban ?: Iban(iban?.toString() ?: ""))
}
