/*
 * Holds a payment state for a lifecycle owner and puts it back to the default each time that owner
 * pauses.
 */
package com.cydalia.mep.p2p.feature.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.navigation.j
import com.cydalia.mep.p2p.PaymentRepository
import com.cydalia.mep.p2p.model.PaymentState
import com.cydalia.mep.p2p.network.auth.AccessTokenStore
import com.cydalia.mep.ui.components.binding.ObservableData

class DeepLinkViewModel(
    val router: P2PPaymentDeepLinkUseCase,
    val repository: PaymentRepository,
    val navigator: j,
    val accessTokenStore: AccessTokenStore
) : LifecycleObserver {
    /**
     * Starts at PaymentState.DEFAULT, the same value onPause restores.
     */
    val state = ObservableData<PaymentState>(PaymentState.DEFAULT)

    /**
     * Called only after this object is added as an observer to a lifecycle; without that, the
     * state is never reset.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        state.set(PaymentState.DEFAULT)
    }
}
