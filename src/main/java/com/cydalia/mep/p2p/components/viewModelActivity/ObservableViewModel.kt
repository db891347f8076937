package com.cydalia.mep.p2p.components.viewModelActivity

import com.cydalia.mep.ui.components.binding.ObservableData
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ObservableViewModel(@JvmField val model: TokenService<Any?>) {

    /**
     * Update blocks run on one thread of their own, not on the caller's.
     */
    private val scope =
            CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob())

    @JvmField
    val state = ObservableData<Any?>(model.current())

    @JvmField
    val stateView: ObservableData<*> = state

    /** The name the login job reads the state under. */
    val current get() = state

    @JvmField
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

    /** The name the login and enrolment jobs launch an update block under. */
    fun update(block: (Any?) -> Any?) = launchBlock(block)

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
                Timber.e(t, "ViewModelError")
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
