package com.cydalia.mep.p2p.feature.communication

import com.cydalia.mep.p2p.components.TextArgs
import com.cydalia.mep.p2p.model.json.Transaction

/**
 * Only id, date, direction, title, color, detailsType and transaction are required. The rest
 * default to null, false or an empty set.
 */
data class CommunicationEntry(
    val id: String,
    val date: org.threeten.bp.h?,
    val direction: CommunicationStatus,
    val title: TextArgs,
    val color: Int,
    val message: String? = null,
    val attachment: Transaction.Attachment? = null,
    val detailsType: EntryDetailsType,
    val isResponse: Boolean = false,
    val importantActions: Set<ItemAction> = emptySet(),
    val transaction: Transaction
)
