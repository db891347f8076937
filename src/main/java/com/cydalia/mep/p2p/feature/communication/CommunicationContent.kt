/*
 * Holds a proxy, the loaded transactions, and whether the backend may still have more.
 */
package com.cydalia.mep.p2p.feature.communication

import com.cydalia.mep.p2p.model.json.Transaction

data class CommunicationContent(
    val proxy: String?,
    val backendHasMoreTransactions: Boolean,
    val transactions: List<Transaction>,
)
