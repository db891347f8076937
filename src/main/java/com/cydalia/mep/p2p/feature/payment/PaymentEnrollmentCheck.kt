/*
 * Reads the user's profile phone number and passes it to accountAdder.f as enrollment validation
 * data; a non-null result starts a state update on the payment view model.
 */
package com.cydalia.mep.p2p.feature.payment

import com.cydalia.mep.p2p.feature.add_account.ValidationData
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.Phone

class PaymentEnrollmentCheck(private val payment: ActivityPayment) {

    suspend fun check() {
        val profile = payment.currentUserViewModel.userProfileView.get()
        payment.accountAdder
                .f(
                        ValidationData(
                                EnrollDataHolder(
                                        Phone(
                                                profile.contact.phoneNumber
                                        )
                                )
                        )
                )?.let {
                    // Action 9 matches no case in PaymentUiAction, so this change returns
                    // activity.preLoadedInfo and the flow reruns from that state, not the current
                    // one.
                    payment.getViewModel().updateState(PaymentUiAction(payment, 9) as (PaymentInfo) -> PaymentInfo)
                }
    }

}
