/*
 * Adds the phone number from the user's profile as an account. It wraps the number in
 * ValidationData and passes it to the activity's account adder. A non-null result goes to
 * MyAccountsActions with action 1.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.cydalia.mep.p2p.feature.add_account.ValidationData
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.Phone
import com.cydalia.mep.p2p.model.json.UserProfile

class AddPhoneAccountCoroutine(
    private val activity: ActivityMyAccounts,
    private val profile: UserProfile
) {
    suspend operator fun invoke() {
        val iban = activity.accountAdder.f(
            ValidationData(
                EnrollDataHolder(Phone(profile.contact.phoneNumber))
            )
        )
        // A null result ends the call without any further action.
        if (iban != null) {
            MyAccountsActions(activity, 1)(iban)
        }
    }
}
