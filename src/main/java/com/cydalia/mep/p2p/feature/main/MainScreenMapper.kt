/*
 * Maps a MainState to a ContentState, and a Transaction to the row style the list shows, where the
 * pending-debit check picks between an amount row and a status row.
 */
package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.p2p.model.json.Transaction

import fi.cydalia.mep.p2p.R

object MainScreenMapper {
    fun MainState.contentStateOf(): ContentState =
        when {
            // The cases are checked top to bottom, so a failure wins even when chats are loaded.
            hasFailed -> ContentState.ERROR
            chats == null -> ContentState.NOT_LOADED
            chats.isEmpty() && news?.isEmpty() == true -> ContentState.EMPTY

            // With empty chats and null news neither empty case matches, so the result falls
            // through to OK.
            chats.isEmpty() && news?.isEmpty()?.not() ?: false -> ContentState.ONLY_NEWS
            else -> ContentState.OK
        }

    /**
     * Needed because the extension and this function would otherwise share one JVM signature.
     */
    @JvmName("contentStateOfState")
    fun contentStateOf(state: MainState) = state.contentStateOf()

    fun createRowModel(activity: Transaction): ThemeStyle {
        return when {
            activity.isPendingDebitTransaction() ->
                WithAmountRow(activity.amount, R.color.black)
            // A null status counts as not transferred and is shown as pending.
            activity.paidDate == null && activity.status?.transferred != true -> WithStatusRow(activity.status ?: Transaction.Status.pending)
            else -> WithAmountRow(activity.amount, R.color.white)
        }
    }

    fun Transaction.isPendingDebitTransaction() =
        debitTransaction && status == Transaction.Status.pending && !isExpired()

    @JvmName("isPendingDebitTransactionOf")
    fun isPendingDebitTransaction(transaction: Transaction) = transaction.isPendingDebitTransaction()
}

/** A request the user has still to pay: the row shows its amount on a light background. */
fun isPendingDebitTransaction(transaction: Transaction) = MainScreenMapper.isPendingDebitTransaction(transaction)
