/*
 * Checks a BigDecimal amount and writes the outcome into the target observable, with the behaviour
 * fixed by which constructor built the instance. The three-observable constructor writes a
 * Boolean. It is true only when the payment in source is not a REQUEST, the sender and recipient
 * proxies differ, and the balance observable holds an AvailableBalance smaller than the amount.
 * The Context constructor ignores the amount and writes the formatted not-enough-balance string
 * built from source's current value.
 */
package com.cydalia.mep.p2p.feature.payment.views

import android.content.Context
import com.cydalia.mep.p2p.feature.payment.AccountSummary
import com.cydalia.mep.p2p.feature.payment.AvailableBalance
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.feature.payment.PaymentType
import com.cydalia.mep.ui.components.binding.ObservableData
import fi.cydalia.mep.p2p.R
import java.math.BigDecimal

/**
 * Mode 0 flags an amount that exceeds the available balance, mode 1 writes the
 * "not enough balance" message.
 */
class BalanceValidator : (BigDecimal) -> Unit {
    /**
     * Set by the constructor and never changed: 1 for the Context constructor, 0 for the balance
     * constructor.
     */
    val mode: Int
    val target: ObservableData<*>
    /**
     * Holds a Context in mode 1 and the balance ObservableData in mode 0, so the cast in each
     * branch of invoke depends on mode matching the constructor used.
     */
    val contextOrBalance: Any
    val source: ObservableData<*>

    constructor(context: Context, target: ObservableData<*>, source: ObservableData<*>) {
        mode = 1
        this.target = target
        this.contextOrBalance = context
        this.source = source
    }

    constructor(target: ObservableData<*>, source: ObservableData<*>, balance: ObservableData<*>) {
        mode = 0
        this.target = target
        this.source = source
        this.contextOrBalance = balance
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: BigDecimal) {
        val result = target as ObservableData<Any?>
        when (mode) {
            0 -> {
                var exceedsBalance = false
                // REQUEST payments skip the balance check, so the flag written below stays false.
                if ((source.get() as PaymentInfo).type != PaymentType.REQUEST) {
                    val payment = source.get() as PaymentInfo
                    val senderId = payment.sender?.proxy
                    // Only checked when sender and recipient differ
                    if (senderId != payment.recipient?.proxy) {
                        // The safe cast turns any other value into null, which never raises the
                        // flag.
                        val balance = (contextOrBalance as ObservableData<*>).get() as? AccountSummary
                        // compareTo ignores scale, so 12.00 against a balance of 12.0 is not over,
                        // while 12.50 against 12.00 gives 1 and sets the flag.
                        if (balance is AvailableBalance && value.compareTo(balance.amount) > 0) {
                            exceedsBalance = true
                        }
                    }
                }
                // False is written too, so a flag raised by an earlier, larger amount is cleared
                // once the amount fits.
                result.set(exceedsBalance, true)
            }
            else -> {
                // The current value of source, not the checked amount, fills the string's format
                // argument.
                val message = (contextOrBalance as Context).getString(
                    R.string.payment_error_msg_not_enough_balance,
                    source.get()
                )
                result.set(message, true)
            }
        }
    }
}
