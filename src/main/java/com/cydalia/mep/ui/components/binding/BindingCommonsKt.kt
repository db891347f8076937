@file:JvmName("BindingCommonsKt")

package com.cydalia.mep.ui.components.binding

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Binds the current data element to a new one, mapping its type as needed. The change observing is handled under the hood by binding both
 * the original and the new targets
 * @param reduce A function to map the original value to the new one. Must not mutate the initial value
 * @receiver IReadOnlyObservableData<From> the target to derive from
 * @return IReadOnlyObservableData<To> a new mapped output
 */
fun <From, To> IReadOnlyObservableData<From>.bind(reduce: (From) -> To): IReadOnlyObservableData<To> {

    // The initial value is computed here so that get() on the result works before the first change
    // arrives.
    val result = ObservableData(reduce(get()))

    // onChange replays the current value, so reduce runs once more right away. With force, every
    // source change re-emits the result, even when the reduced value is equal.
    this.onChange { from ->
        result.set(reduce(from), true)
    }

    return result
}

/**
 * Merges two observable data sources into one output
 *
 * @param one IReadOnlyObservableData<One> stream of one
 * @param two IReadOnlyObservableData<Two> stream of two
 * @return IReadOnlyObservableData<Pair<One, Two>> pair of the two inputs, wrapped in an output IReadOnlyObservableData
 */
@SuppressLint("CheckResult")
fun <One, Two> merge(one: IReadOnlyObservableData<One>, two: IReadOnlyObservableData<Two>): IReadOnlyObservableData<Pair<One, Two>> {

    val oneObservable = one.toObservable()
    val twoObservable = two.toObservable()

    // combineLatest emits only after both inputs have emitted. Both are backed by subjects that
    // hold a value, so it emits at once.
    val observable = Observable.combineLatest<One, Two, Pair<One, Two>>(oneObservable, twoObservable, BiFunction { x, y -> Pair(x, y) })

    // The seed pair keeps get() valid before the first combined emission. Equal pairs are then
    // dropped by set.
    return observable.toReadOnlyObservableData(Pair(one.get(), two.get()))
}

fun <ItemType> IObservableData<ItemType>.patch(patcher: (ItemType) -> ItemType) =
    this.set(patcher(get()))

fun <Type> IReadOnlyObservableData<Type>.toObservable(): Observable<Type> {
    // An ObservableData hands out its own subject, so subscribers skip the main-thread hop that
    // onChange adds.
    if (this is ObservableData<Type>) {
        return this.subject
    }

    // Other implementations are mirrored through onChange, so updates reach this subject on the
    // main thread.
    val subject = BehaviorSubject.createDefault(this.get())
    this.onChange {
        publishValue(subject, it)
    }
    return subject
}

fun <T> Observable<T>.toReadOnlyObservableData(default: T): IReadOnlyObservableData<T> {
    val result = ObservableData(default)

    // Values are set on whatever thread the source emits on. Errors from the source are not
    // handled here.
    subscribe {
        setDataValue(result, it)
    }

    return result
}

/**
 * Allows for a bidirectional bind on the target. Updates of the initial data set the target, and vice versa
 * @receiver IObservableData<Type>
 * @param target IObservableData<Type>
 */
fun <Type> IObservableData<Type>.bind(target: IObservableData<Type>): Disposable {

    // The replayed current value is pushed into target straight away, so this side's value wins at
    // bind time. Echoes stop because set ignores equal values.
    val d1 = this.onChange {
        target.set(it)
    }

    // Skip the current value that is replayed on subscription
    val d2 = target.toObservable().skip(1)
        .subscribe { set(it) }

    return object : Disposable {
        override fun dispose() {
            d1.dispose()
            d2.dispose()
        }

        override fun isDisposed(): Boolean {
            // This reports disposed only once both subscriptions are disposed.
            return d1.isDisposed && d2.isDisposed
        }

    }
}

/**
 * Allows for a 1 way bind on the target. Updates of the initial data set the target (target will not fire updates)
 * @receiver IReadOnlyObservableData<Type>
 * @param target IObservableData<Type>
 */
fun <Type> IReadOnlyObservableData<Type>.bind(target: IObservableData<Type>): Disposable {
    // The current value is replayed, so target takes it immediately.
    return this.onChange {
        target.set(it)
    }
}

/**
 * Binds a parent with a child, with on change propagating upwards and downwards
 * @receiver IObservableData<From>
 * @param reduce Function<From, To> Gets the required value from the parent
 * @param patchSource Function<From, To, From> Updates a parent value depending on the values of the From and To items
 * @return IObservableData<To>
 */
fun <From, To> IObservableData<From>.bind(
    reduce: (From) -> To, patchSource: (original: From, changes: To) -> From
): IObservableData<To> {
    val source = this

    val branched = ObservableData(reduce(source.get()))

    // The replayed initial value runs patchSource(source, reduce(source)) at once. Cycles end only
    // when patching yields a value equal to the source.
    branched.onChange { change ->
        source.set(patchSource(source.get(), change))
    }

    source.onChange {
        branched.set(reduce(it))
    }

    return branched
}

fun <T> T.bind(): ObservableData<T> = ObservableData(this)

fun <T> publishValue(subject: Subject<T>, value: T) = subject.onNext(value!!)

/**
 * Writes a value of unchecked type into the data; a value of the wrong type fails on the data's
 * first read.
 */
@Suppress("UNCHECKED_CAST")
fun setDataValue(data: IObservableData<*>, value: Any?): Boolean = (data as IObservableData<Any?>).set(value)

fun invokeListener(listener: Function1<Any?, *>, value: Any?) = ObservableData.forwardValue(listener, value)
