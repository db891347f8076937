/*
 * Peer summaries for the main view, read from the JSON key peers.
 */
package com.cydalia.mep.p2p.model.json

import com.google.gson.annotations.SerializedName

class MainViewData(@SerializedName("peers") private val _summaries : List<PeerSummary>? = null){
    data class PeerSummary(
        val phoneNumber : String? = null,
        val pendingPaymentsRequests : Boolean = false,
        var newTransactions : Boolean = false,
        val latestTransaction: Transaction? = null,
        val pending: List<PendingType>? = null
    )

    /**
     * Gson matches these constants by name, so JSON values must use these exact lowercase
     * spellings.
     */
    enum class PendingType {
        transaction,
        paymentRequest,
    }

    /**
     * A missing peers list reads as empty.
     */
    val summaries get() = _summaries ?: listOf()
}
