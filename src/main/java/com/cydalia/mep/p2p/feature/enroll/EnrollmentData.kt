/*
 * Holds an immutable snapshot of the enrollment inputs and works out which step the user must
 * complete next. Each input lives in an EnrollDataHolder whose state moves from Initial toward
 * Validated, and every change returns a copy or a fresh instance. getStatus checks the snapshot in
 * a fixed priority order, so an error or uninitialized data outranks any input step.
 */
package com.cydalia.mep.p2p.feature.enroll

import com.cydalia.mep.p2p.feature.psd2.InProgress
import com.cydalia.mep.p2p.feature.psd2.Psd2Result
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.model.json.UserProfile

data class EnrollmentData(
        val errorDescription: String? = null,
        val allDataInitialized: Boolean = false,
        val accounts: List<Account>? = null,
        val profile: UserProfile? = null,
        val phoneNumber: EnrollDataHolder = EnrollDataHolder(Phone()),
        val verificationCode: EnrollDataHolder = EnrollDataHolder(EnrollCode()),
        val psd2SigningStatus: Psd2Result? = null,
        val psd2AccountsRetrieved: Boolean = false,
        val accountIban: EnrollDataHolder = EnrollDataHolder(Iban()),
        val confirmed: EnrollDataHolder = EnrollDataHolder(AlwaysEnrolledCheck.instance),
        val cydaliaAccountRecommendationNeeded: Boolean = false
) {

    // True when some input is still in its initial state and no error is present
    val hasMissingInput = listOf(
            phoneNumber,
            verificationCode,
            accountIban,
            confirmed
    ).any { it.state == Initial } && errorDescription == null

    // True once a typed code was used and rejected, so the code field starts empty again.
    val smsCodeUsed: Boolean
        get() = verificationCode.state is InvalidReason


    /**
     * Clears the error, marks data initialized and passes each holder's state through asInitial;
     * only the states are replaced, so entered values survive.
     */
    fun resetValidation() = this.copy(
            errorDescription = null,
            allDataInitialized = true,
            phoneNumber = phoneNumber.copy(state = phoneNumber.state.asInitial()),
            verificationCode = verificationCode.copy(state = verificationCode.state.asInitial()),
            accountIban = accountIban.copy(state = accountIban.state.asInitial()),
            confirmed = confirmed.copy(state = confirmed.state.asInitial())
    )

    /**
     * Builds a fresh instance, so everything except the phone holder, including accounts, profile,
     * code and IBAN, reverts to its default; with allDataInitialized false, getStatus then returns
     * WAITING_DATA.
     */
    fun clearPhoneNumber() = EnrollmentData(
            allDataInitialized = false,
            phoneNumber = phoneNumber.copy(
                    state = EnrollmentTracker.instance
            )
    )


    fun getStatus(): EnrollmentStatus {

        // The first matching check wins: for example, an unvalidated code with a validated phone
        // yields ENTER_VERIFICATION_CODE even if the IBAN is already validated.
        if (errorDescription != null) {
            return EnrollmentStatus.ERROR
        }

        if (!allDataInitialized) {
            return EnrollmentStatus.WAITING_DATA
        }

        if (cydaliaAccountRecommendationNeeded) {
            return EnrollmentStatus.USE_CYDALIA_RECOMMENDATION
        }

        if (phoneNumber.state !is Validated) {
            return EnrollmentStatus.ENTER_PHONE_NUMBER
        }

        if (verificationCode.state !is Validated) {
            return EnrollmentStatus.ENTER_VERIFICATION_CODE
        }

        // A null status or any other Psd2Result lets the flow go on to account entry.
        if (psd2SigningStatus is Required) {
            return EnrollmentStatus.PSD2_SIGNING_NEEDED
        }

        if (psd2SigningStatus is InProgress) {
            return EnrollmentStatus.PSD2_SIGNING_IN_PROGRESS
        }

        if (accountIban.state !is Validated) {
            return EnrollmentStatus.ENTER_ACCOUNT
        }

        if (confirmed.state !is Validated) {
            return EnrollmentStatus.ENTER_CONFIRMATION
        }


        return EnrollmentStatus.DONE
    }

    /**
     * Same reset as clearPhoneNumber, but allDataInitialized stays true, so getStatus skips
     * WAITING_DATA and goes on to check the phone holder.
     */
    fun clearPhoneNumberOnly(): EnrollmentData {

        return EnrollmentData(
                allDataInitialized = true,
                phoneNumber = phoneNumber.copy(state = EnrollmentTracker.instance)
        )
    }
}
