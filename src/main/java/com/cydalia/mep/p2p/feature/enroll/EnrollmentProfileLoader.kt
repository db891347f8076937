/*
 * Fetches the profile from the network and, if it is not yet enrolled, attaches an enrollment
 * built from the phone number and IBAN entered in the given EnrollmentData.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.cydalia.mep.p2p.feature.enroll.views.awaitSingle
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.service.ProfileRepository

class EnrollmentProfileLoader(private val userManager: ProfileRepository) {
    suspend fun loadProfile(enrollment: EnrollmentData): UserProfile {
        return userManager
                .fetchProfileFromNetwork()
                .awaitSingle()
                .let { profile ->
                    if (profile.isEnrolled) {
                        profile
                    } else {
                        // These casts throw ClassCastException if the holders wrap anything other
                        // than Phone and Iban.
                        val phoneNumber = (enrollment.phoneNumber.value as Phone).value
                        val accountIban = (enrollment.accountIban.value as Iban).value
                        // Uses the loaded account that matches the IBAN; a null list or no match
                        // falls back to an Account holding only the IBAN.
                        val chosenAccount: Account = enrollment.accounts
                                ?.find { it.iban == accountIban }
                                ?: Account(
                                        iban = accountIban
                                )
                        // Any enrollments already on the profile are replaced by this single one.
                        profile.copy(
                                enrollments = listOf(
                                        UserProfile.Enrollment(
                                                _phoneNumber = phoneNumber,
                                                bankAccount = chosenAccount
                                        )
                                )
                        )
                    }
                }
    }
}
