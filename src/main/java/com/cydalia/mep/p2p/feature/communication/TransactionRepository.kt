package com.cydalia.mep.p2p.feature.communication

import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils
import com.cydalia.mep.p2p.network.ApiServices

class TransactionRepository(private val api: ApiServices) {
  suspend fun mergeTransactions(content: CommunicationContent): CommunicationContent {
    if (!content.backendHasMoreTransactions) {
      return content
    }
    // Loading starts only once the conversation's contact is known.
    val proxy = content.proxy!!
    // Fetches 50 items starting at the loaded count; with 120 loaded, the offset is 120.
    val newTransactions = EnrollViewUtils.awaitSingle(api.getTransactions(proxy, 50, content.transactions.size))
    val oldAndNewTransactions = content.transactions + newTransactions
    // Old items come first, so an id returned again keeps its already loaded copy.
    val mergedTransactions = oldAndNewTransactions.distinctBy { it.id }.sortedBy { it.sortKey }
    // A full page means the backend may still have more
    return content.copy(backendHasMoreTransactions = newTransactions.size >= 50, transactions = mergedTransactions)
  }
}
