/*
 * Models a contact read by Gson, whose raw nullable fields, named with a leading underscore, are
 * exposed through getters that give empty strings or title-cased text. Display text comes from
 * getTitle, which ranks the ultimate name, a company name built from the additional and company
 * names, and the given plus family name; name keeps only the first of these. Identity rests on the
 * phone number alone, since equals and hashCode both read only _phoneNumber.
 */
package com.cydalia.mep.p2p.model.json

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.cydalia.mep.p2p.utils.PhoneNumberUtils
import com.cydalia.mep.p2p.utils.TitleCaseUtils
import java.io.Serializable

data class Contact(
    @SerializedName("phoneNumber")
    var _phoneNumber: String? = null,
    @SerializedName("givenName")
    var _givenName: String? = null,
    @SerializedName("familyName")
    var _familyName: String? = null,
    @SerializedName("companyName")
    var _companyName: String? = null,
    @SerializedName("additionalName")
    var _additionalName: String? = null,
    @SerializedName("ultimateName")
    var _ultimateName: String? = null,
    var accountNumber: String? = null,
    var bankId: String? = null,
    var legalIdType: Type? = null,
    var _avatarUriRef: String? = null,
    var isRecent: Boolean = false,
    var slowPayment: Boolean = false,
    var unableToPay: Boolean = false
) : Serializable {
    enum class Type { PSP, BID, SSN }

    /** A contact known only by a display name and a phone number. */
    constructor(name: String?, phoneNumber: String) : this(_phoneNumber = phoneNumber, _givenName = name)

    companion object {
        /** A contact for a phone number the user typed, e.g. "040 123 4567" gives "+358401234567". */
        @JvmStatic
        fun parse(text: String): Contact = Contact(_phoneNumber = PhoneNumberUtils.normalizePhoneNumber(text))
    }

    val familyName: String
        get() = _familyName ?: ""

    /**
     * Example: additional name "Shop" and company "Acme" give "Shop (Acme)" before
     * capitalizeWords. If only one of the two is set, that one is used. If neither is set, the
     * result is null.
     */
    val fullCompanyName: String?
        get() {
            val secondName: String? = _additionalName
            val companyiden: String? = _companyName

            val companyName = if (secondName != null || _companyName != null) {
                when {
                    secondName != null && companyiden != null -> "$secondName ($companyiden)"
                    secondName != null -> secondName
                    else -> _companyName
                }
            } else {
                null
            }
            return companyName?.let {
                TitleCaseUtils.capitalizeWords(it)
            }
        }

    val givenName: String
        get() = _givenName ?: ""

    val hasBankInfo: Boolean
        get() = bankId != null && accountNumber != null

    /**
     * Passes no preferred title, so _ultimateName wins when set. Otherwise the company name is
     * used, then the personal name, and only one line is returned.
     */
    val name: String
        get() = getTitle(null, 1)

    val phoneNumber: String
        get() = _phoneNumber ?: ""

    /**
     * Null only when both names are null. If just one is set, it stands alone with no extra space.
     */
    private val personalName: String? get() = listOfNotNull(
        _givenName, _familyName).takeIf { it.isNotEmpty() }?.joinToString(" ")

    val avatarUri: Uri?
        get() = _avatarUriRef?.let { Uri.parse(it) }

    /**
     * Nulls are dropped, the first maxCount candidates are kept, and each is capitalized, then
     * joined by newlines. With a company and a personal name and the default of 2, the result is
     * two lines; a maxCount of 0 gives an empty string.
     */
    fun getTitle(
        preferredTitle: String?,
        maxCount: Int = 2) = arrayListOf(
        preferredTitle ?: _ultimateName,
        fullCompanyName,
        personalName)
        .mapNotNull { it }
        .take(maxCount)
        .joinToString("\n") { TitleCaseUtils.capitalizeWords(it) }

    /**
     * Only _companyName counts, so a contact with just an additional name is not a merchant.
     */
    val isMerchant get() = !_companyName.isNullOrEmpty()

    // Siirto numbers carry the 888 prefix
    val isSiirtoNumber get() = phoneNumber.startsWith("888")

    /**
     * Replaces the data-class equality, so contacts with the same number are equal even when their
     * names or bank details differ. Two contacts that both lack a number are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Contact) {
            return _phoneNumber == other._phoneNumber
        }
        return false
    }

    /**
     * Uses only _phoneNumber, matching equals; a contact without one hashes to 0.
     */
    override fun hashCode(): Int = _phoneNumber?.hashCode() ?: 0
}
