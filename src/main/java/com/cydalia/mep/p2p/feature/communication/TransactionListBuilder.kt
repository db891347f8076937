/*
 * Turns transactions into a flat, date-headed list for the communication view, mixing LocalDate
 * headers with CommunicationEntry items. buildItems sorts by sortKey, drops repeated ids, buckets
 * by day, then emits each date followed by that day's entries. A request with a set, non-pending
 * status yields a second response entry. direction drives each entry's status, details, actions
 * and the response's flipped status.
 */
package com.cydalia.mep.p2p.feature.communication

import com.cydalia.mep.p2p.components.TextArgs as TextArguments
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.utils.DateFormats
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

object TransactionListBuilder {

  fun buildItems(transactions: List<Transaction>): List<Any> {
    // distinctBy keeps the first occurrence, so after sorting, the copy with the lowest sortKey
    // survives for each id.
    val sortedTransactions =
      transactions.sortedBy { it.sortKey }.distinctBy { it.id }

    // Transactions are grouped by the calendar day of their latest date, converted to the app's zone
    val groupedByDate = sortedTransactions.groupBy {
      val latestZonedDateTime = it.latestDate.atZoneSameInstant(DateFormats.helsinkiZone)
      LocalDate.from(latestZonedDateTime)
    }

    // Each day starts with its date, followed by the entries of that day
    return groupedByDate.entries.sortedBy { it.key }.flatMap { (date, transactions) ->
      listOf<Any>(date) + transactions.sortedBy { it.sortKey }.flatMap { transaction ->
        val amountArguments = if (transaction.type != null && transaction.type != Transaction.Type.transaction) {
          TextArguments(R.string.request_for, " ", transaction.amount)
        } else {
          TextArguments(transaction.amount)
        }

        // dateTime falls back from requestedDate to paidDate to the current time, so the original
        // entry always has a date.
        val originalTransaction = CommunicationEntry(
            id = transaction.id,
            dateTime = transaction.requestedDate ?: transaction.paidDate ?: OffsetDateTime.now(),
            status = direction(transaction),
            primaryAmountText = amountArguments,
            primaryAmountColor = if (transaction.type == Transaction.Type.transaction) {
              // A null or non-positive amount counts as NEGATIVE: an amount of 0 gives NEGATIVE,
              // an amount of 5 gives POSITIVE.
              when (transaction.amount?.let { it > BigDecimal.ZERO } == true) {
                true -> AmountColor.POSITIVE
                false -> AmountColor.NEGATIVE
              }
            } else {
              AmountColor.NEUTRAL
            },
            message = transaction.fullMessage,
            attachment = transaction.attachment,
            details = when {
              // Plain transactions show a receipt once transferred; any other item that is SENT
              // and has no status or a pending one shows WAITING.
              transaction.type == Transaction.Type.transaction -> if (transaction.status?.transferred == true) EntryDetailsType.RECEIPT else EntryDetailsType.NONE
              direction(transaction) == CommunicationStatus.SENT && (transaction.status == null || transaction.status == Transaction.Status.pending) -> EntryDetailsType.WAITING
              else -> EntryDetailsType.NONE
            },
            actions = if (transaction.type != Transaction.Type.transaction && direction(transaction) == CommunicationStatus.RECEIVED && (transaction.status == null || transaction.status == Transaction.Status.pending)) setOf(ItemAction.ACCEPT_OR_DECLINE) else setOf(),
            transaction = transaction)

        // An answered request gets a second entry for the response, shown in the opposite direction
        listOfNotNull(
            originalTransaction,
            transaction.takeIf { it.type != Transaction.Type.transaction && transaction.status != null && transaction.status != Transaction.Status.pending }?.let {
              // The takeIf filter has just checked that status is not null.
              val status = it.status!!
              // The response id appends :RESP to the original id so the two entries stay distinct,
              // and its direction is the original's flipped; a transferred status shows the
              // amount, otherwise the status's own string.
              CommunicationEntry(
                  id = "${it.id}:RESP",
                  dateTime = it.paidDate,
                  status = when (direction(it)) {
                    CommunicationStatus.SENT -> CommunicationStatus.RECEIVED
                    else -> CommunicationStatus.SENT
                  },
                  primaryAmountText = TextArguments(if (status.transferred) it.amount else status.stringId),
                  primaryAmountColor = if (status.transferred) {
                    when (it.amount?.let { amount -> amount > BigDecimal.ZERO } == true) {
                      true -> AmountColor.POSITIVE
                      false -> AmountColor.NEGATIVE
                    }
                  } else {
                    AmountColor.NEUTRAL
                  },
                  details = if (status.transferred) EntryDetailsType.RECEIPT else EntryDetailsType.NONE,
                  transaction = it)
            })
      }
    }
  }

  /**
   * For plain transactions a debit is SENT; for requests the mapping is reversed, so a debit
   * request is RECEIVED.
   */
  fun direction(transaction: Transaction): CommunicationStatus {
    val isDebit = transaction.debitTransaction
    return if (transaction.type == Transaction.Type.transaction) {
      when (isDebit) {
        true -> CommunicationStatus.SENT
        false -> CommunicationStatus.RECEIVED
      }
    } else {
      when (isDebit) {
        true -> CommunicationStatus.RECEIVED
        false -> CommunicationStatus.SENT
      }
    }
  }

}
