/*
 * Groups the three enrolment inputs (phone, verification code and account IBAN), each wrapped in
 * an EnrollDataHolder built from the type's default-constructed value.
 */
package com.cydalia.mep.p2p.feature.add_account

import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.enroll.Phone

data class ValidationData(
    val phoneNumber: EnrollDataHolder = EnrollDataHolder(Phone()),
    val verificationCode: EnrollDataHolder = EnrollDataHolder(EnrollCode()),
    val accountIban: EnrollDataHolder = EnrollDataHolder(Iban())
)
