/*
 * Turns an item action on a conversation transaction into navigation. Repeating a payment or
 * answering a request goes through the Navigator's payment screen, while details and attachments
 * start their own activities from appHost.context. Each case checks the transaction first and does
 * nothing when that check fails.
 */
package com.cydalia.mep.p2p.feature.communication

import android.content.Intent
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity
import com.cydalia.mep.p2p.feature.payment.ActivityPaymentDetails
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.service.ProfileRepository

class CommunicationEntryOpener(val appHost: Navigator, userManager: ProfileRepository) {

    /** The navigator under the name the conversation's actions read it. */
    val navigator: Navigator get() = appHost

    fun open(transaction: Transaction, actionType: ItemAction) {
        when (actionType){
            ItemAction.REPEAT_PAYMENT ->{
                when (transaction.type)
                {
                    // Only plain transactions can be repeated; payment requests and other types
                    // are ignored.
                    Transaction.Type.transaction -> {
                        appHost.openPaymentForTransaction(transaction)
                    }
                    else -> {}
                }
            }
            // Details open only when a status is present and marked transferred; a null or
            // untransferred status does nothing.
            ItemAction.SHOW_DETAILS ->transaction.status?.takeIf{it.transferred}?.let{
                val intent = Intent(appHost.context, ActivityPaymentDetails::class.java)
                // NEW_TASK lets startActivity work even when appHost.context is not an Activity;
                // CLEAR_TOP closes the activities above a details screen that is already running.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("DATA", transaction)
                appHost.context.startActivity(intent)
            }
            ItemAction.SHOW_ATTACHMENT ->transaction.attachment?.let{
                val intent = Intent(appHost.context, AttachmentLoadActivity::class.java)
                // NO_HISTORY drops the attachment screen once the user leaves it, and it stays out
                // of recents.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                intent.putExtra("DATA", it)
                appHost.context.startActivity(intent)
            }
            // An incoming request opens the payment screen, where it is paid or declined.
            ItemAction.ACCEPT_OR_DECLINE -> if (transaction.type == Transaction.Type.paymentRequest) {
                appHost.openPaymentForTransaction(transaction)
            }
        }
    }

}
