package com.cydalia.mep.p2p.components.viewModelActivity

import android.os.Bundle
import androidx.emoji2.viewsintegration.a
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.components.ScopedActivity
import com.cydalia.mep.p2p.feature.recipient.RecipientLoader
import com.cydalia.mep.ui.components.binding.ObservableData

abstract class ViewModelActivity : ScopedActivity() {

    private lateinit var registry: a

    /**
     * Read only after onCreate has set registry. The map keeps insertion order.
     */
    private val instances
        get() = (registry.f_2 as LinkedHashMap<*, *>).values as Collection<ViewModelHolder>

    fun <T> getDataFor(model: TokenService): ObservableData<T> {
        return registry.B(model).stateView
    }

    fun <T> commitState(model: TokenService, transform: (T) -> Any?) {

        val holder = registry.B(model)

        // Locking on the holder keeps the read and transform from running at the same time for the
        // same model.
        synchronized(holder) {
            val stateImmutable: T = holder.model.stateView.get() as T
            val newValue = transform(stateImmutable)
            // The value is fixed now, so the update ignores any state that changes before the
            // block runs.
            holder.model.launchBlock(ConstantFunction(newValue) as (Any?) -> Any?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry = a(this)
    }

    open fun superOnBackPressed() = super.onBackPressed()

    override fun onBackPressed() {
        for (instance in instances) {
            // The first holder that handles back stops the loop, and the default handling is
            // skipped.
            if (instance.handleBackPressed())
                return
        }
        superOnBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Every model is updated again each time the activity resumes.
        instances.forEach { instance -> instance.model.launchBlock(DispatchingLambda(3, instance.model)) }
    }

    override fun onDestroy() {
        if (isFinishing) {
            instances.map { instance -> instance.model }.forEach {

                // RecipientLoader models keep their job and state; all other models are cancelled
                // and reset to model.current().
                if (it.model as? RecipientLoader == null) {
                    it.job?.cancel()
                    it.state.set(it.model.current(), true)
                }
            }
        }
        super.onDestroy()
    }
}
