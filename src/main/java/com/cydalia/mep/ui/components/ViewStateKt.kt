/*
 * Broadcasts event objects through one shared PublishSubject, and views run an action for a
 * matching event while attached.
 */
@file:JvmName("ViewStateKt")

package com.cydalia.mep.ui.components

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

private val subject = PublishSubject.create<Any>()

fun emitViewEvent(event: Any) = subject.onNext(event)

fun View.onViewEvent(event: Any, action: () -> Unit) {
    // Nothing is received while detached; addOnAttachStateChangeListener does not fire for the
    // current state, so an already attached view waits for its next attach.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        private var disposable: Disposable? = null

        override fun onViewAttachedToWindow(v: View) {
            // Events match by equals, retry resubscribes after an error, and the action runs on
            // the main thread.
            disposable = subject
                .filter { it == event }
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { action() }
        }

        override fun onViewDetachedFromWindow(v: View) {
            disposable?.dispose()
            disposable = null
        }
    })
}
