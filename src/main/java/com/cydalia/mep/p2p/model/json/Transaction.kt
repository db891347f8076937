/*
 * Models one money movement or payment request as deserialized by Gson, with raw fields in the
 * constructor and display-ready values exposed as computed getters. Direction comes from
 * debitTransaction, which decides the amount's sign and which party is the counterpart. Identity,
 * ordering and expiry are derived from references and dates on each read, never stored. The
 * optional media fields combine into an Attachment, and the nested Status enum bundles each
 * state's label, finality and colours.
 */
package com.cydalia.mep.p2p.model.json

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import fi.cydalia.mep.p2p.R
import java.io.Serializable
import java.math.BigDecimal
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

data class Transaction(
    val ultimateBeneRefId: String? = null,
    val ultimateBeneRefIndClassCode: String? = null,
    val ultimateBeneRefName: String? = null,
    val ultimateBeneRefAdditionalName: String? = null,
    val archiveReference: String? = null,
    val referenceNumber: String? = null,
    @SerializedName("amount") private val _amount: BigDecimal? = null,
    val currencyCode: String? = null,
    val debitTransaction: Boolean = false,
    val paidDate: OffsetDateTime? = null,
    val requestedDate: OffsetDateTime? = null,
    val bookedDate: OffsetDateTime? = null,
    val expires: OffsetDateTime? = null,
    val message: String? = null,
    val personalMessage: String? = null,
    val creditor: Contact? = null,
    val debtor: Contact? = null,
    val status: Status? = null,
    val type: Type? = null,
    val paymentUuId: String? = null,
    val transactionReference: String? = null,
    val paymentRequestId: String? = null,
    private val mediaURL: String? = null,
    private val thumbnailURL: String? = null,
    private val mediaKey: String? = null,
    private val mediaIV: String? = null,
) : Serializable {

    // The person who sent the money if debitTransaction=false, or who it was sent to if debitTransaction=true
    val contact: Contact?
        get() = if (debitTransaction) {
            creditor
        } else {
            debtor
        }

    /**
     * Negative amount if it is debited transaction
     */
    val amount: BigDecimal
        get() = _amount?.let {
            // A debit of 12.50 yields -12.50; a missing raw amount yields zero whatever the
            // direction.
            if (debitTransaction) it.negate() else it
        } ?: BigDecimal.ZERO

    /**
     * listOfNotNull drops only nulls, so an empty message still adds a separator: message "" with
     * personalMessage "Hi" gives "\n\nHi". Both null gives "".
     */
    val allMessages: String
        get() = listOfNotNull(message, personalMessage).joinToString(separator = "\n\n")

    /**
     * Falls back to personalMessage only when message is null or empty, so the result is null when
     * both are absent.
     */
    val fullMessage: String? get() = if (message.isNullOrEmpty()) personalMessage else message

    /**
     * The prefix keeps the two reference spaces apart, for example "TR42" versus "PR42";
     * transactionReference wins when both are set, and every entry with neither shares "UNKNOWN".
     */
    val id: String
        get() = if (transactionReference != null) "TR$transactionReference" else if (paymentRequestId != null) "PR$paymentRequestId" else "UNKNOWN"

    /**
     * bookedDate is not consulted; with neither date the Unix epoch in UTC is used, so such
     * entries sort as oldest.
     */
    val latestDate: OffsetDateTime get() = paidDate ?: requestedDate ?: OffsetDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC)

    /**
     * Orders transactions by their latest date, oldest first.
     */
    val sortKey: OffsetDateTime get() = latestDate

    fun isExpired(): Boolean {
        // Without an expiry date a transaction never expires.
        val now = OffsetDateTime.now()
        // isAfter compares instants, so differing offsets between now and expires do not matter,
        // and a transaction exactly at its expiry is not yet expired.
        return now.isAfter(expires ?: OffsetDateTime.MAX)
    }

    /**
     * Two null parties also compare equal here.
     */
    fun isSelfTransfer(): Boolean = creditor == debtor

    val attachment: Attachment?
        get() {
            // The return inside the argument leaves the getter with null when there is no media
            // URL; otherwise a new Attachment is built on each read.
            return Attachment(
                url = mediaURL ?: return null,
                thumbnailUrl = thumbnailURL,
                encryption = if (mediaKey != null && mediaIV != null) {
                    Attachment.Encryption(
                        key = mediaKey,
                        initializationVector = mediaIV
                    )
                } else {
                    null
                }
            )
        }

    /**
     * Gson matches enum constants by name, so these lowercase names must equal the JSON values
     * exactly.
     */
    enum class Type {
        transaction,
        paymentRequest;
    }

    /**
     * Every constant below passes all five arguments, so these defaults apply to none of them.
     */
    enum class Status(
        @StringRes val stringId: Int = R.string.empty,
        val `final`: Boolean = true,
        val transferred: Boolean = false,
        @ColorRes val bgColorRes: Int = android.R.color.transparent,
        @ColorRes val textColorRes: Int = R.color.black,
    ) {
        success(
            stringId = R.string.payment_request_approved,
            `final` = true,
            transferred = true,
            bgColorRes = R.color.coolBlue,
            textColorRes = R.color.white
        ),
        /**
         * failure and pending are the only statuses with final set to false.
         */
        failure(
            stringId = R.string.payment_request_failed,
            `final` = false,
            transferred = false,
            bgColorRes = R.color.grapefruit,
            textColorRes = R.color.white
        ),
        pending(
            stringId = R.string.payment_request_pending,
            `final` = false,
            transferred = false,
            bgColorRes = R.color.yellowOrange,
            textColorRes = R.color.darkIndigo
        ),
        declined(
            stringId = R.string.payment_request_declined,
            `final` = true,
            transferred = false,
            bgColorRes = R.color.gray,
            textColorRes = R.color.white
        ),
        expired(
            stringId = R.string.payment_request_expired,
            `final` = true,
            transferred = false,
            bgColorRes = R.color.gray,
            textColorRes = R.color.white
        ),
        cancelled(
            stringId = R.string.payment_request_cancelled,
            `final` = true,
            transferred = false,
            bgColorRes = R.color.gray,
            textColorRes = R.color.white
        ),
        /**
         * manual reuses success's label and colours and also counts as transferred.
         */
        manual(
            stringId = R.string.payment_request_approved,
            `final` = true,
            transferred = true,
            bgColorRes = R.color.coolBlue,
            textColorRes = R.color.white
        )
    }

    data class Attachment(
        val url: String,
        val thumbnailUrl: String? = null,
        val encryption: Encryption?,
    ) : Serializable {
        data class Encryption(
            val key: String,
            val initializationVector: String,
        ) : Serializable
    }
}
