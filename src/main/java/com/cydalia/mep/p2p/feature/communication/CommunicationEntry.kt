package com.cydalia.mep.p2p.feature.communication

import com.cydalia.mep.p2p.components.TextArgs
import com.cydalia.mep.p2p.model.json.Transaction
import org.threeten.bp.OffsetDateTime

/**
 * Only id, date, direction, title, color, detailsType and transaction are required. The rest
 * default to null, false or an empty set.
 */
data class CommunicationEntry(
    val id: String,
    val date: OffsetDateTime?,
    val direction: CommunicationStatus,
    val title: TextArgs,
    val color: Int,
    val message: String? = null,
    val attachment: Transaction.Attachment? = null,
    val detailsType: EntryDetailsType,
    val isResponse: Boolean = false,
    val importantActions: Set<ItemAction> = emptySet(),
    val transaction: Transaction
) {
    /**
     * An entry as the list builder describes it: its amount text and colour, the details it leads to
     * and the actions it offers. The response to a request (id ending ":RESP") is raised.
     */
    constructor(
        id: String,
        dateTime: OffsetDateTime?,
        status: CommunicationStatus,
        primaryAmountText: TextArgs,
        primaryAmountColor: AmountColor,
        message: String? = null,
        attachment: Transaction.Attachment? = null,
        details: EntryDetailsType,
        actions: Set<ItemAction> = emptySet(),
        transaction: Transaction
    ) : this(id, dateTime, status, primaryAmountText, primaryAmountColor.value, message, attachment, details,
        id.endsWith(":RESP"), actions, transaction)
}
