/*
 * Models a bank account with derived display values: a name that falls back from nickname to
 * title, the IBAN grouped in fours, and a bank resolved from the SWIFT code in bankId, where every
 * unrecognised code becomes UNKNOWN and so counts as PSD2.
 */
package com.cydalia.mep.p2p.model.json

import com.cydalia.mep.p2p.P2PApp
import fi.cydalia.mep.p2p.R
import java.io.Serializable
import java.math.BigDecimal
import kotlin.math.sign

data class Account(
    var id              : String? = null,
    var bankId          : String? = null,
    var iban            : String? = null,
    var title           : String? = null,
    var nickname        : String? = null,
    var balance         : BigDecimal? = null,
    var availableBalance: BigDecimal? = null,
    var registeredToSiirto: Boolean = false,
    var manuallyEntered : Boolean   = false,
    var bic             : String?   = null,
    var isValidated     : Boolean?  = null) : Serializable {

    /**
     * Equality looks only at iban, registeredToSiirto and bankId, so ids, names and balances are
     * ignored and two copies of one account with different balances compare equal.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is Account -> false
            iban != other.iban -> false
            registeredToSiirto != other.registeredToSiirto -> false
            bankId != other.bankId -> false
            else -> true
        }

    /**
     * Hashes iban alone, which stays consistent with equals because equal accounts share it; a
     * null iban hashes like an empty string.
     */
    override fun hashCode(): Int = (iban ?: "").hashCode()

    /**
     * Returns nicknme if exists, otherwise the original title name (may be empty for some accounts).
     */
    val accountName: String
        get() = nickname.takeIf { !it.isNullOrEmpty() } ?: title ?: ""

    /**
     * Throws when bankId is null, since getForSwift returns null only in that case.
     */
    val bank: Bank
        get() = Bank.getForSwift(bankId)!!

    val bankName: String
        get() = Bank.getForSwift(bankId)?.title ?: ""

    /**
     * When shown in UI, the iban is split into chunks of 4 chars separated by space.
     */
    val displayNumber: String?
        get() = iban
            ?.let { number ->
                val chunkLength = 4
                // Rounds up: an 18-character IBAN gives 18/4 = 4 plus sign(2) = 1, so five chunks,
                // the last two characters long.
                val chunkCount = number.length / chunkLength + (number.length % chunkLength).sign
                List<String?>(chunkCount) { i ->
                    number.substring(i * chunkLength, if (number.length > (i + 1) * chunkLength) (i + 1) * chunkLength else number.length)
                }
            }
            ?.joinToString(" " )

    val exists get() = id != null

    /**
     * True when the flag forces it or the bank is UNKNOWN; with a null bankId the bank getter
     * throws.
     */
    val isPSD2: Boolean get() = P2PApp.forcePsd2 || bank !in listOf(Bank.CYDALIA, Bank.OP)

    enum class Bank(val swift: String, val title: String, val isTupas: Boolean, val id: Int, val icon: Int) {
        CYDALIA("NDEAFIHH", "Cydalia", false, R.id.intro_button_cydalia, R.drawable.icon_nordeabank),
        OP("OKOYFIHH", "OP", true, R.id.intro_button_op, R.drawable.icon_opbank),
        UNKNOWN("UNKNOWN", "", false, -1, -1);

        // getForSwift maps null to null and any swift other than Cydalia's or OP's, including
        // "UNKNOWN", to UNKNOWN.
        companion object {

            /**
             * @param s swift
             */
            fun getForSwift(s: String?): Bank? =
                values().find { it.swift == s }?.takeIf { it == Bank.CYDALIA || it == Bank.OP } ?: if (s === null) null else Bank.UNKNOWN
        }
    }
}
