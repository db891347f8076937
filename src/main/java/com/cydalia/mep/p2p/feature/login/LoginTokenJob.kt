/*
 * Runs the token login for a hint. It marks the model busy, fetches and stores an access token,
 * then builds a new model and swaps it into the view model's state machine. Any failure is
 * reported through updateModel.
 */
package com.cydalia.mep.p2p.feature.login

import com.cydalia.mep.p2p.components.viewModelActivity.ConstantFunction
import com.cydalia.mep.p2p.components.views.ViewConfigurator
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.feature.enroll.views.await
import com.cydalia.mep.p2p.model.json.AccessToken

object LoginTokenJob {
    suspend fun run(login:ActivityLogin, loginHint: String) {
        // Updates the model before the network call, so the screen changes state while the fetch
        // is pending.
        login.updateModel(login.viewModel, ViewBuilder(8))
        try {
            var token = login.authApi.fetchMockToken(loginHint).await()
            // A null token or one that is not an AccessToken throws here, and the catch below
            // handles it.
            login.authService.accessTokenStore.saveAccessToken(token!! as AccessToken)
            // Fails early when the annotator has not been injected
            login.errorAnnotator
            val model =  login.requestManager.a(
            login.modelOf(login.viewModel).get().copy(mockLogin = false, forceProgress = false),
            IdleState.IDLE
            )
            val store = login.registry.B(login.viewModel)
            // Locking the store keeps the read and the update together for any other code that
            // also locks it.
            synchronized(store) {
                store.stateMachine.current.get()
                store.stateMachine.update(ConstantFunction(1, model))
            }
        } catch (t: Throwable) {
            login.updateModel(login.viewModel, ViewConfigurator(login,6, t))
        }
    }

}
