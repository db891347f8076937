package com.cydalia.mep.ui.components.binding

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Objects

/**
 * Observable data container for UI components. Binding an observable value onto an UI component ties up its
 * lifecycle and allows for filters and other reactive operations on the underlying data
 */
class ObservableData<Type>(private val initial: Type) : IObservableData<Type> {

    /**
     * Every onChange listener first receives the held value, then later updates.
     */
    internal val subject = BehaviorSubject.createDefault(initial)

    /**
     * @return Type current observed object state
     */
    override fun get(): Type = subject.value ?: initial

    /**
     * Observes changes over the underlying object
     * @param listener A function to be called when the underlying object value changes
     * @return Disposable of the subscription
     */
    override fun onChange(listener: Function1<in Type, *>): Disposable {

        // Observe on UI enforces that it runs on the UI thread
        return subject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { forwardValue(listener, it ?: initial) },
                { handleObservableError(it) })
    }

    /**
     * Sets the value of the observed instance
     * @param value The new object value
     * @param force Whether to force the update even on equal values
     */
    override fun set(value: Type, force: Boolean): Boolean {

        // No change is made if none of the data differs
        val prev = this.subject?.value
        // deepEquals compares array contents element by element, so a copy of an equal array is
        // ignored unless force is set.
        if (!force && Objects.deepEquals(prev, value)) {
            return false
        }

        // RxJava 2 subjects reject null, so a null value throws here. Listeners get the value
        // through the main-thread scheduler.
        this.subject?.onNext(value!!)

        return true
    }

    companion object {
        @JvmStatic
        fun <T> forwardValue(listener: Function1<T, *>, value: T) {
            listener(value)
        }

        @JvmStatic
        fun handleObservableError(error: Throwable) {
            Log.wtf("ObservableData", "UI specific observable must not emit errors", error)
        }

        /**
         * Hands an error of the stream to its error listener.
         */
        @JvmStatic
        fun notifyErrorListener(listener: Function1<Throwable, *>, error: Any?) {
            listener(error as Throwable)
        }
    }
}
