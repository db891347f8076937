/*
 * Picks by id one of many small transforms and runs it on an untyped argument, which each branch
 * casts to its expected type, so a mismatched argument throws ClassCastException. The branches
 * check and update PaymentInfo, build a Sender, test a counter limit, convert between
 * PaymentResult, PaymentStatusResponse and Single, and set up layout params and views. Any id not
 * listed, such as 29, falls to the else branch and is treated as layout params.
 */
package com.cydalia.mep.p2p.feature.payment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import com.cydalia.mep.p2p.model.json.PaymentStatus
import com.cydalia.mep.p2p.model.json.PaymentStatusResponse
import com.cydalia.mep.p2p.model.json.Transaction
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.p2p.feature.psd2.Required
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.matchParent
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.wrapContent
import com.cydalia.mep.ui.components.binding.Optional
import fi.cydalia.mep.p2p.R
import io.reactivex.Single

class PaymentActions(val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Returns the same PaymentInfo unchanged, but throws IllegalStateException with the
            // message "sender" when sender is null.
            0 -> {
                (p1 as PaymentInfo).apply { checkNotNull(sender) { "sender" } }
            }
            1 -> {
                (p1 as UserProfile).let {
                    // The phone number is used both as the sender key and inside the title; the
                    // last two fields stay null.
                    Sender(
                        it.contact.phoneNumber,
                        PaymentTitle(it.contact.name, it.contact.phoneNumber),
                        null,
                        null
                    )
                }
            }
            // True while p1 * 3000 is below 60000: 19 gives 57000 and true, 20 gives exactly 60000
            // and false.
            2 -> {
                (p1 as Long) * 3000L < 60000L
            }
            // A null status counts as not final.
            3 -> {
                (p1 as PaymentResult).status?.final ?: false
            }
            4 -> {
                (p1 as PaymentResult).let { paymentResult ->
                    if (paymentResult.status == PaymentStatus.DONE && paymentResult.response != null) {
                        Single.just(paymentResult.response!!)
                    } else {
                        Single.error<PaymentStatusResponse>(paymentResult.error)
                    }
                }
            }
            // The error is built even for successful responses; id 4 checks the status first, so
            // the error is only used when the status is not DONE.
            5 -> {
                (p1 as PaymentStatusResponse).let { paymentStatusResponse ->
                    PaymentResult(
                        status = paymentStatusResponse.status,
                        response = paymentStatusResponse,
                        error = PaymentStatusError(
                            paymentStatusResponse.status,
                            paymentStatusResponse.error
                        )
                    )
                }
            }
            6 -> {
                Optional.Some(p1 as Transaction)
            }
            // Strips grouping commas, so "1,000" becomes "1000".
            7 -> {
                (p1 as String).replace(",", "")
            }
            // Zero width with weight 1 makes the child share the row's spare width with other
            // weighted children; the block ends in an assignment, so the result is Unit.
            8, 9, 10 -> {
                (p1 as LinearLayout.LayoutParams).run {
                    width = 0
                    height = WRAP_CONTENT
                    weight = 1f
                }
            }
            11 -> {
                (p1 as LinearLayout.LayoutParams).matchParent()
            }
            12 -> {
                (p1 as LinearLayout.LayoutParams).run {
                    width = MATCH_PARENT
                    height = 0
                    weight = 1f
                }
            }
            13 -> {
                (p1 as LinearLayout.LayoutParams).wrapContent()
            }
            // On LinearLayout params, gravity acts as layout gravity, centring the child
            // horizontally within its parent.
            14, 15 -> {
                (p1 as LinearLayout.LayoutParams).run {
                    wrapContent()
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            16 -> {
                (p1 as LinearLayout.LayoutParams).wrapContent()
            }
            17 -> {
                (p1 as LinearLayout.LayoutParams).run {
                    width = MATCH_PARENT
                    height = 0
                    weight = 1f
                }
            }
            // Makes the view focusable also in touch mode and visible; id 28 does the same.
            18 -> {
                (p1 as View).run {
                    isFocusableInTouchMode = true
                    isFocusable = true
                    visibility = View.VISIBLE
                }
            }
            19 -> {
                (p1 as ImageView).run {
                    setSrc(R.drawable.symbol_bell_no_background)
                }
            }
            20 -> {
                (p1 as LinearLayout.LayoutParams).wrapContent()
            }
            21 -> {
                (p1 as LinearLayout.LayoutParams).asRow()
            }
            22 -> {
                (p1 as LinearLayout.LayoutParams).wrapContent()
            }
            23 -> {
                (p1 as PaymentInfo).copy(accepted = true)
            }
            24 -> {
                (p1 as ImageView).run {
                    setSrc(R.drawable.ic_arrow_right)
                }
            }
            25 -> {
                (p1 as LinearLayout.LayoutParams).run {
                    height = WRAP_CONTENT
                    width = 0
                    weight = 1f
                }
            }
            26 -> {
                (p1 as PaymentInfo).let { paymentInfo ->
                    val psd2SigningStatus = paymentInfo.psd2SigningStatus
                    // For a Required signing status the URL is kept and a new Required with true
                    // as its second argument replaces it, along with accepted; other statuses only
                    // get accepted.
                    if (psd2SigningStatus is Required) {
                        paymentInfo.copy(
                            psd2SigningStatus = Required(psd2SigningStatus.openBankingUrl, true),
                            accepted = true
                        )
                    } else {
                        paymentInfo.copy(accepted = true)
                    }
                }
            }
            27 -> {
                (p1 as PaymentInfo).copy(accepted = false)
            }
            28 -> {
                (p1 as View).run {
                    isFocusableInTouchMode = true
                    isFocusable = true
                    visibility = View.VISIBLE
                }
            }
            else -> {
                (p1 as LinearLayout.LayoutParams).asRow()
            }
        }
    }
}
