/*
 * Wraps a transaction list that defaults to null, not to an empty list; @Keep stops shrinkers from
 * renaming it.
 */
package com.cydalia.mep.p2p.network

import androidx.annotation.Keep
import com.cydalia.mep.p2p.model.json.Transaction

@Keep
data class TransactionList(val transactions: List<Transaction>? = null)
