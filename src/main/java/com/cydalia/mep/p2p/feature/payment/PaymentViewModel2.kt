package com.cydalia.mep.p2p.feature.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydalia.mep.npay.nasa.databinding.ModuleEventHandler
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.model.EmptyModel
import com.cydalia.mep.p2p.network.auth.AccessTokenManager
import com.cydalia.mep.ui.components.binding.ObservableData

class PaymentViewModel2(
        val coordinator: PaymentNetworkHolder,
        val paymentController: Navigator,
        val binding: ModuleEventHandler,
        val accessTokenStore: AccessTokenManager
) : LifecycleObserver {
    /**
     * Starts as EmptyModel. The handlers replace it with EmptyModel or an ErrorResult.
     */
    val state = ObservableData<Any>(EmptyModel)

    /**
     * Any ErrorResult still held is dropped when the lifecycle reaches ON_PAUSE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        state.set(EmptyModel)
    }
}
