/*
 * Saves the registered observable values inside the view's instance state and writes them back on
 * restore. Values are stored in a map keyed by registration index, so after recreation retain must
 * be called with the same fields in the same order before state is restored. The view's own state
 * is nested under a separate key.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.cydalia.mep.ui.components.binding.IObservableData

// Invisible view that saves and restores the values of the retained fields with the instance state
internal class StatefulView(context: Context) : View(context) {
    private val fields = mutableListOf<IObservableData<*>>()

    override fun onSaveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(bundleSuper, super.onSaveInstanceState())
        // The payload is stored as a serializable map, so each retained value must itself be
        // serializable.
        bundle.putSerializable(bundlePayload, HashMap<Int, Any?>().apply {
            fields.forEachIndexed { i, field ->
                this[i] = field.get()
            }
        })
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(bundleSuper))
            val payload = state.getSerializable(bundlePayload)
            if (payload != null) {
                @Suppress("UNCHECKED_CAST")
                val map = payload as HashMap<Int, Any?>
                // A field with no saved entry at its index is set to null.
                fields.forEachIndexed { i, field ->
                    field.read(map, i)
                }
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun retain(vararg fields: IObservableData<*>) {
        this.fields.addAll(fields)
    }

    companion object {
        private const val bundlePayload = "payload"
        private const val bundleSuper = "superState"

        @Suppress("UNCHECKED_CAST")
        private fun <T> IObservableData<T>.read(map: HashMap<Int, Any?>, position: Int) = set(map[position] as T)
    }
}
