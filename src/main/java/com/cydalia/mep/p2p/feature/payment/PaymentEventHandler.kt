/*
 * Carries out the result of opening a deep link on PaymentViewModel2. Kind 0 takes a
 * PaymentAction. It clears the state, opens sign-in, the main screen, a new payment screen or a
 * transaction's payment through the view model's Navigator, then sets DeeplinkCompleted. Any other
 * kind takes a Throwable and sets either an empty or an error state.
 */
package com.cydalia.mep.p2p.feature.payment

import android.content.Intent
import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.model.DeeplinkCompleted
import com.cydalia.mep.p2p.model.EmptyModel
import com.cydalia.mep.p2p.model.ErrorResult
import com.cydalia.mep.p2p.service.AppSettings
import java.util.concurrent.CancellationException

class PaymentEventHandler(private val viewModel: PaymentViewModel2, private val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val action = p1 as PaymentAction
                with(viewModel) {
                    state.set(EmptyModel.instance)
                    paymentController.run {
                        when (action) {
                            is PaymentActionWithUrl -> {
                                // Keeps the link's url in the settings before the sign-in screen
                                // starts.
                                binding.deepLinkToOpen = action.url
                                Navigator.startLogin(this)
                            }
                            is PaymentActionNone     -> {
                                openMain()
                            }
                            is NetworkValueResult          -> {
                                val values = action.value
                                openMain()
                                // The main screen opens first and the payment screen on top of it;
                                // CLEAR_TOP closes activities above an existing payment screen in
                                // the task instead of stacking another.
                                context.startActivity(Intent(context, ActivityPayment::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    putExtra("DATA", with(values) {
                                        // Any non-empty type becomes SEND, while an empty one
                                        // becomes REQUEST and sets legacyType, e.g. type "" gives
                                        // REQUEST with legacyType true. recipient stays null when
                                        // siirtoIdentifier is null.
                                        PaymentInfo(
                                                amount = amount,
                                                type = type.takeIf { it.isNotEmpty() }?.run { PaymentType.SEND } ?: PaymentType.REQUEST,
                                                recipient = siirtoIdentifier?.let { epassi ->
                                                    PaymentRecipient(
                                                            proxy = epassi,
                                                            ultimateBeneficiary = ultimateBeneficiary
                                                    )
                                                },
                                                referenceNumber = u0.v(reference),
                                                message = u0.v(message),
                                                personalMessage = u0.v(personalMessage),
                                                redirectUrl = redirectUrl,
                                                legacyType = type.isEmpty()
                                        )
                                    })
                                })
                            }
                            is TransactionResult -> {
                                openPaymentForTransaction(action.value)
                            }
                        }
                    }
                    // The link's screen is open, so the deep link screen can close.
                    state.set(DeeplinkCompleted)
                }
            }
            else -> {
                val error = p1 as Throwable
                // A cancelled load is not shown as an error: the state goes back to empty.
                if (error is CancellationException) {
                    viewModel.state.set(EmptyModel.instance)
                } else {
                    viewModel.state.set(ErrorResult(error))
                }
            }
        }
    }
}
