/*
 * Base activity that passes each TokenService to registry.B and works on the holder it returns:
 * reads give its ObservableData, and commits transform the current state and launch the result as
 * a constant update. Back presses are offered to the cached instances first, resume relaunches
 * every model, and a finishing destroy resets most models to model.current().
 */
package com.cydalia.mep.p2p.components.viewModelActivity

import android.os.Bundle
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.recipient.RecipientLoader
import com.cydalia.mep.ui.components.binding.ObservableData

abstract class ViewModelActivity : ScopedActivity() {

    /**
     * Set in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var registry: ViewModelCache

    private val instances
        get() = registry.f_2.values

    @Suppress("UNCHECKED_CAST")
    fun <T> getDataFor(model: TokenService<T>): ObservableData<T> {
        return registry.B(model).state as ObservableData<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> commitState(model: TokenService<T>, transform: T.() -> Any?) {

        val holder = registry.B(model)

        // The lock covers only reading, transforming and launching; the state itself is set later
        // on the model's own scope, so a second commit can still read the state from before the
        // first one applied.
        synchronized(holder) {
            val stateImmutable: T = holder.model.stateView.get() as T
            val newValue = transform(stateImmutable)
            // ConstantFunction ignores its argument, so the launched block replaces the state with
            // newValue after the previous job is cancelled.
            holder.model.launchBlock(ConstantFunction(newValue) as (Any?) -> Any?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry = ViewModelCache(this)
    }

    /** The names ActivityCommunication and the login screen give getDataFor and commitState. */
    fun <T> observe(model: TokenService<T>) = getDataFor(model)

    fun <T> modelOf(model: TokenService<T>) = getDataFor(model)

    fun <T> commit(model: TokenService<T>, transform: T.() -> Any?) = commitState(model, transform)

    fun <T> updateModel(model: TokenService<T>, transform: T.() -> Any?) = commitState(model, transform)

    open fun superOnBackPressed() = super.onBackPressed()

    override fun onBackPressed() {
        // The first instance whose dispatchPending returns true consumes the press and the rest
        // are skipped; the default back handling runs only when none does.
        for (instance in instances) {
            if (instance.dispatchPending())
                return
        }
        superOnBackPressed()
    }

    override fun onResume() {
        super.onResume()
        instances.forEach { instance -> instance.model.launchBlock(DispatchingLambda(3, instance.model)) }
    }

    override fun onDestroy() {
        // Only a finishing activity resets models; a destroy for a configuration change leaves
        // jobs and state untouched.
        if (isFinishing) {
            instances.map { instance -> instance.model }.forEach {

                // Models backed by a RecipientLoader keep their job and state; all others cancel
                // the running update and set the state back to model.current().
                if (it.model as? RecipientLoader == null) {
                    it.job?.cancel()
                    it.state.set(it.model.current(), true)
                }
            }
        }
        super.onDestroy()
    }
}
