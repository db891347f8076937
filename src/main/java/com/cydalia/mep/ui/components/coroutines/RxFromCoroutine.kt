package com.cydalia.mep.ui.components.coroutines

import io.reactivex.Single
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.reactivestreams.Subscription
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a Single from a suspend function that returns a value.
 *
 * @param context the coroutine context from which the scoped coroutine is run
 * @param call the function to run, which can suspend and returns a single value
 * @return a Single that, when an observer subscribes to it, invokes the function
 * and emits its result via the Single
 */
fun <T> fromCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    call: suspend () -> T
): Single<T> {
    // Each subscription launches its own coroutine, so call runs once per subscriber.
    return Single.fromPublisher { subscriber ->
        // The subscription must reach the subscriber first; it has nothing to request or cancel.
        subscriber.onSubscribe(object : Subscription {
            override fun request(n: Long) {}
            override fun cancel() {}
        })
        GlobalScope.launch(context) {
            // Disposing the Single does not cancel this coroutine.
            try {
                subscriber.onNext(call())
            } catch (ex: Throwable) {
                subscriber.onError(ex)
            } finally {
                // The Single succeeds only when onComplete follows the single onNext.
                subscriber.onComplete()
            }
        }
    }
}
