package com.cydalia.mep.p2p.components.viewModelActivity

import com.cydalia.mep.ui.components.binding.ObservableData
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.K
import kotlinx.coroutines.S
import kotlinx.coroutines.launch

class ObservableViewModel(val model: TokenService) {

    /**
     * Update blocks run on one thread of their own, not on the caller's.
     */
    private val scope =
            CoroutineScope(K(Executors.newSingleThreadExecutor()) + S())

    val state = ObservableData<Any?>(model.current())

    val stateView: ObservableData<*> = state

    var job: Job? = null

    fun launchBlock(block: (Any?) -> Any?) {
        val v = job

        job = scope.launch {
            // the previous update is cancelled and awaited before the next one starts
            v?.let {
                it.cancel()
                it.join()
            }

            // The block receives the state as it is when this coroutine runs, not as it was when
            // launchBlock was called.
            updateState(block(state.get()))
        }
    }

    // Publishes the state and submits it to the model until the model returns an equal state
    private suspend fun updateState(newState: Any?) {
        var data = newState

        while (true) {
            state.set(data)
            // If submit is cancelled, the submitted data is kept, so newModel equals data and the
            // loop ends.
            val newModel = try {
                model.submit(data)
            } catch (e: CancellationException) {
                data
            } catch (t: Throwable) {
                timber.log.c.b("ViewModelError", t)
                model.handleError(data, t)
            }
            state.set(newModel)

            // Ends only when submit returns an equal state. For example, A→B, then B→B, publishes
            // A, B, B and stops.
            if (newModel == data) {
                break
            }
            data = newModel
        }
    }
}
