/*
 * Performs, each time it is invoked, the screen-building or navigation step that func selects for
 * the payment activity p. Layout branches build a vertical layout from the view model's state
 * holder, some wrapped in a scroll view, and pass further PaymentViewBuilder instances with other
 * func values as callbacks, for example 15 and 16 to show the request and confirm sheets. Other
 * branches show bottom sheets, move pageState, launch sendPayment in a coroutine, or finish the
 * activity, optionally after opening a redirect URL.
 */
package com.cydalia.mep.p2p.feature.payment

import android.content.Intent
import android.net.Uri
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter
import com.cydalia.mep.p2p.feature.enroll.views.PaymentScreenLayout
import com.cydalia.mep.p2p.feature.mydetails.views.ObservableFieldUpdater
import com.cydalia.mep.p2p.feature.payment.views.ConfirmButtonLayout
import com.cydalia.mep.p2p.feature.payment.views.ContactInviteLayout
import com.cydalia.mep.p2p.feature.recipient.views.RecipientViews.recipientSwitcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.components.views.ViewBinder2
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.components.views.ViewLayoutBuilder
import com.cydalia.mep.ui.components.PageState
import com.cydalia.mep.ui.components.bottomSheetDialog
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.b

class PaymentViewBuilder(
        val p: ActivityPayment,
        val func: Int
) : () -> Any? {
    /**
     * Declared to return non-null Any; branches such as 10 and 14 yield Unit.
     */
    override fun invoke(): Any {
        return when (func) {
            // The screen is built from the preloaded info, the live balance and the page state;
            // user changes go to the view model through an adapter that refers to its commit
            // method.
            0 -> {
                p.viewModel.let { viewModel -> p.verticalLayout(PaymentScreenLayout(p.preLoadedInfo, p.balanceViewModel.balance, p.pageState, p, viewModel.stateHolder,
                        EnrollFunctionAdapter(1, viewModel, PaymentViewModel::class.java, "commit", "commit(Lkotlin/jvm/functions/Function1;)V", 0, 4))) }
            }
            1 -> {
                val navigator = p.navigator
                p.viewModel.let { viewModel ->
                    p.verticalLayout(PaymentScreenLayout(p,
                            viewModel.stateHolder,
                            PaymentViewBuilder(p, 15),
                            PaymentViewBuilder(p, 16),
                            navigator,
                            EnrollFunctionAdapter(1, viewModel, PaymentViewModel::class.java, "commit",
                                    "commit(Lkotlin/jvm/functions/Function1;)V", 0, 5)))
                }.decorateWithScroll()
            }
            // Callbacks 13, 12 and 11 show the send sheet, relaunch with the preloaded info, and
            // finish with the optional redirect.
            2 -> {
                p.viewModel.let { viewModel ->
                    p.verticalLayout(ViewLayoutBuilder(p, viewModel.stateHolder,
                            PaymentViewBuilder(p, 13),
                            PaymentViewBuilder(p, 12),
                            PaymentViewBuilder(p, 11),
                            7))
                }
            }
            3 -> {
                p.viewModel.stateHolder.let { stateHolder ->
                    p.verticalLayout(ContactInviteLayout(stateHolder, p, PaymentUiAction(p, 8)))
                }.decorateWithScroll()
            }
            4 -> {
                p.viewModel.stateHolder.let { stateHolder ->
                    // The OK button runs the flow on the typed account through updateState.
                    val updateState = EnrollFunctionAdapter(1, p.viewModel, PaymentViewModel::class.java, "updateState",
                            "updateState(Lkotlin/jvm/functions/Function1;)V", 0, 3)
                    p.verticalLayout(ConfirmButtonLayout(p, stateHolder, updateState))
                }.decorateWithScroll()
            }
            // The title holds the resource id R.string.empty, not text.
            5 -> {
                ObservableData(R.string.empty).let { title -> p.verticalLayout(ViewBinder2(p, title, 12)) }
            }
            6 -> {
                b.g(p)
            }
            7 -> {
                b.g(p)
            }
            // 8 and 9 only switch pageState between ENTERING and LEAVING.
            8 -> {
                p.pageState.set(PageState.ENTERING)
            }
            9 -> {
                p.pageState.set(PageState.LEAVING)
            }
            10 -> {
                p.finish()
            }
            11 -> {
                // The URL is used only when the payment status is PaymentSuccess and the URL is
                // neither null nor blank.
                var redirectUrl: String? = null
                p.viewModel.stateHolder.get().let { paymentInfo ->
                    if (paymentInfo.status is PaymentSuccess) {
                        paymentInfo.redirectUrl.let {
                            if (!it.isNullOrBlank()) {
                                redirectUrl = it
                            }
                        }
                    }
                    if (null != redirectUrl) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                        // NEW_TASK lets startActivity work even when the navigator's context is
                        // not an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        p.navigator.context.startActivity(intent)
                    }
                    // The activity finishes whether or not a URL was opened.
                    p.finish()
                }
            }
            12 -> {
                p.relaunchWithPreloadedInfo()
            }
            // The stored view must be a BottomSheetDialog, or this cast throws; 15 and 16 do the
            // same for the request and confirm views.
            13 -> {
                (p.sendButtonView as BottomSheetDialog).show()
            }
            14 -> {
                // sendPayment runs in the activity's coroutine scope; invoke returns Unit at once
                // without waiting for it.
                p.launch {
                    p.sendPayment()
                }
                Unit
            }
            15 -> {
                (p.requestButtonView as BottomSheetDialog).show()
            }
            16 -> {
                (p.confirmButtonView as BottomSheetDialog).show()
            }
            17 -> {
                p.settingsManager.chatWithMyselfUsed = true
            }
            18 -> {
                p.bottomSheetDialog(init = PaymentUiAction(p, 4))
            }
            19 -> {
                p.viewModel.let { viewModel ->
                    p.verticalLayout(ViewBuilderFunction(p, viewModel.stateHolder, PaymentViewBuilder(p, 14),
                            EnrollFunctionAdapter(1, viewModel, PaymentViewModel::class.java, "commit",
                                    "commit(Lkotlin/jvm/functions/Function1;)V", 0, 6), 13))
                }
            }
            // The error text starts from the current errorDescription, or an empty string when it
            // is null, and an ObservableFieldUpdater is registered on state changes; the callback
            // passed along with it, func 10, finishes the activity.
            20 -> {
                p.viewModel.stateHolder.let { data ->
                    ObservableData((data.get() as PaymentInfo).errorDescription ?: "").let { observableData ->
                        data.onChange(ObservableFieldUpdater(observableData, 2))
                        com.google.firebase.crashlytics.internal.model.u0.m(p, observableData, PaymentViewBuilder(p, 10))
                    }
                }
            }
            21 -> {
                p.bottomSheetDialog(init = PaymentUiAction(p, 6))
            }
            22 -> {
                p.bottomSheetDialog(init = PaymentUiAction(p, 5))
            }
            else -> {
                // Recipient data is loaded from contactModel, and each contact the switcher hands
                // back is passed to PaymentLambda 6 together with PaymentUiAction 7.
                recipientSwitcher(p, p.loadRecipientData(p.contactModel)) { contact ->
                    PaymentLambda(6, PaymentUiAction(p, 7))(contact)
                }
            }
        }
    }
}
