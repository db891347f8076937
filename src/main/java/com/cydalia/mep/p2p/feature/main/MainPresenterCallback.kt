/*
 * Routes each asynchronous result of MainPresenter to the store, a reload or login, choosing the
 * branch by caseId. One instance is created per case where the presenter subscribes or observes
 * state. Each case casts its input to the type it expects, so a mismatched value throws
 * ClassCastException. Only case 3 returns a value, the repository's chat Single; every other case
 * returns Unit.
 */
package com.cydalia.mep.p2p.feature.main

import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder
import com.cydalia.mep.p2p.model.json.NewsItem
import com.cydalia.mep.p2p.utils.ApiResult
import com.cydalia.mep.p2p.utils.network.NetworkErrorType

class MainPresenterCallback(
    val presenter: MainPresenter,
    val caseId: Int
) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        when (caseId) {
            0 -> {
                val error = obj as Throwable

                // Missing registration sends the user back to login.
                if (org.altbeacon.beacon.service.i.m(error, 403, NetworkErrorType.ERROR_REGISTRATION_MISSING)) {
                    Navigator.startLogin(presenter.sessionHelper)
                    presenter.analytics.track(ViewBuilder(29))
                } else {
                    presenter.store.dispatch(EmptyState.FAILED)
                }
            }
            1 -> {
                val model = obj as ApiResult
                //Force refresh chats
                presenter.loadChats()
            }
            2 -> {
                //Open component
                val news = obj as NewsItem
                presenter.store.dispatch(OpenNewsAction(news))
            }
            3 -> {
                obj as Unit
                // Hands back chatRepository.m()'s Single so that a chain can continue with freshly
                // loaded chats.
                return presenter.chatRepository.m()
            }
            4 -> {
                val state = obj as MainState

                // For example, 4 chats give 4, and a state whose chats is still null gives 0.
                val chatCount = state.chats?.size ?: 0

                presenter.rateState.paymentEventCount = chatCount
            }
            else -> {
                // Every caseId not listed lands here, including 5 from observeChats, so the value
                // must be a list of chats.
                presenter.store.dispatch(ChatsLoadedAction(obj as List<Chat>))
            }
        }
        return Unit
    }
}
