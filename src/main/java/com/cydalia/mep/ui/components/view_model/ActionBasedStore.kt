/*
 * Holds a state changed only by reducing dispatched actions in turn. dispatch pushes each action
 * into a serialized subject; once onCreate subscribes, each action is reduced with the current
 * state, a returned state replaces the stored one, and a thrown error becomes a new action via
 * errorReducer that goes back through the same path. A PublishSubject keeps no past items, so
 * actions dispatched before onCreate or after onDestroy are not processed.
 */
package com.cydalia.mep.ui.components.view_model

import android.util.Log
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ActionBasedStore<ActionType : Any, StateType : Any>(initialState: StateType,
                                              private val actionReducer: (state: StateType,
                                                                          action: ActionType) -> StateType,
                                              private val errorReducer: (state: StateType,
                                                                         error: Throwable) -> ActionType) {
    private val disposable = CompositeDisposable()

    /**
     * Serialized so onNext calls from several threads, and from the subscriber feeding error
     * actions back, arrive one at a time.
     */
    private val actions = PublishSubject.create<ActionType>().toSerialized()

    /**
     * Carries either outcome of a reduction as a value, so a throwing reducer does not end the
     * stream.
     */
    sealed class Result<T> {
        data class Success<T>(val value: T) : Result<T>()
        data class Failure<T>(val error: Throwable) : Result<T>()
    }

    private val _state = ObservableData<StateType>(initialState)
    val state: IReadOnlyObservableData<StateType> = _state

    fun dispatch(action: ActionType) {
        actions.onNext(action)
    }

    /**
     * Returns whether the subscription joined the composite; each call adds another subscription.
     */
    fun onCreate(): Boolean {
        val actionReducer = { action: ActionType ->
            try {
                Result.Success(this.actionReducer(_state.get(), action))
            } catch (error: Throwable) {
                Result.Failure<StateType>(error)
            }
        }
        return actions.subscribeOn(Schedulers.computation())
                .map(actionReducer)
                .subscribe(Consumer {
                    when (it) {
                        is Result.Success -> _state.set(it.value)
                        is Result.Failure -> {
                            actions.onNext(errorReducer(this._state.get(), it.error))
                        }
                    }
                }, Consumer {
                    handleStoreError(it)
                })
                .let { disposable.add(it) }
    }

    fun onDestroy() {
        // clear disposes the subscription but leaves the composite reusable, so onCreate may run
        // again.
        disposable.clear()
    }

    companion object {
        @JvmStatic
        fun handleStoreError(error: Throwable) {
            Log.wtf("ActionBasedStore", "Error handler should not produce any errors")
        }
    }
}
