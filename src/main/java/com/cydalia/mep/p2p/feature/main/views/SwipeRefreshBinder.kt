/*
 * Connects a SwipeRefreshLayout to observed values in one of two states. State 0 expects a
 * PaymentViewState and enables the pull gesture only while that state is not
 * PaymentViewStateReady. Any other state expects a Boolean and passes it to updateRefreshing. The
 * typealias below lets callers use the class under the name SwipeRefreshBinder.
 */
package com.cydalia.mep.p2p.feature.main.views

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cydalia.mep.p2p.feature.payment.PaymentViewState
import com.cydalia.mep.p2p.feature.payment.PaymentViewStateReady
import com.cydalia.mep.ui.components.swipe_to_refresh.updateRefreshing

class SwipeRefreshAction : (Any?) -> Any?  {
    private val swipeRefreshLayout: SwipeRefreshLayout
    private val state: Int

    constructor(swipeRefreshLayout: SwipeRefreshLayout, state: Int) {
        this.state = state
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    override fun invoke(value: Any?): Any? {
        return when (state) {
            0 -> {
                val paymentViewState: PaymentViewState = value as PaymentViewState
                // Pull-to-refresh is disabled once the payment state is ready, and every other
                // payment state enables it again.
                this.swipeRefreshLayout.isEnabled = paymentViewState !is PaymentViewStateReady
                Unit
            }
            else -> {
                val isRefreshing: Boolean = value as Boolean
                // Returns whatever updateRefreshing returns, whereas state 0 returns Unit.
                updateRefreshing(this.swipeRefreshLayout, isRefreshing)
            }
        }

    }

}

/** The name the chat list gives this class. */
typealias SwipeRefreshBinder = SwipeRefreshAction
