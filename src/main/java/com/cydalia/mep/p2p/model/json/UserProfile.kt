/*
 * Models a user profile read from JSON. Every derived property reads only the first enrollment,
 * which supplies the phone number and the bank account. Names stay private and are exposed only
 * through a new Contact built on each access.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserProfile(
    val userId: String? = null,
    private val givenName: String? = null,
    private val familyName: String? = null,
    val termsUpdated: Boolean = false,
    val salaryEnabled: Boolean = false,
    private val companyName: String? = null,
    private val additionalName: String? = null,
    private val enrollments: List<Enrollment>? = null
) : Serializable {

    /**
     * Only the first enrollment is used. A non-null but empty list yields no enrollment, as a null
     * list does.
     */
    private val enrollment: Enrollment?
        get() = enrollments?.firstOrNull()

    val account: Account?
        get() = enrollment?.bankAccount

    /**
     * Reading this throws IllegalStateException when the first enrollment has neither a proxy id
     * nor a phone number. When there is no enrollment, the phone number is null.
     */
    val contact: Contact
        get() = Contact(
            _phoneNumber = enrollment?.phoneNumber,
            _givenName = givenName,
            _familyName = familyName,
            _companyName = companyName,
            _additionalName = additionalName
        )

    val isEnrolled: Boolean
        get() = enrollments?.isNotEmpty() == true

    fun isPSD2() = account?.isPSD2 == true

    companion object {
        /**
         * Returns a new profile with all defaults on each access, so isEnrolled and isPSD2 are
         * both false.
         */
        val doesNotExist: UserProfile
            get() = UserProfile(null)
    }

    /**
     * The annotations map the JSON keys onto the underscored fields.
     */
    data class Enrollment(
        @SerializedName("phoneNumber")
        private val _phoneNumber: String? = null,
        @SerializedName("proxyId")
        private val _proxyId: String? = null,
        val bankAccount: Account? = null
    ) : Serializable {

        // The proxy id takes precedence over the plain phone number
        val phoneNumber: String
            get() = checkNotNull(_proxyId ?: _phoneNumber)
    }
}
