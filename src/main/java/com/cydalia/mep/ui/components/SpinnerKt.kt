/*
 * Shows the pair labels in a Spinner and binds the selection both ways to observableData. Picking
 * an item stores its value, and a new value selects the first item that carries it.
 */
@file:JvmName("SpinnerKt")

package com.cydalia.mep.ui.components

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.cydalia.mep.ui.components.binding.IObservableData

fun <T : Any> Context.spinner(
    items: List<Pair<String, T?>>,
    observableData: IObservableData<T?>,
    initRow: TextView.() -> Any? = ::unitForSpinnerView
) = Spinner(this).apply {
    adapter = PairAdapter(context, items, observableData, initRow)
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>) {
            if (items.isNotEmpty()) {
                setSelection(0)
            }
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Skipping equal values stops the round trip from setSelection back into set.
            if (observableData.get() != items[position].second) {
                observableData.set(items[position].second)
            }
        }
    }
    // A value that no item carries gives an index of -1.
    observableData.onChange { value ->
        setSelection(items.indexOfFirst { it.second == value })
    }
}

fun unitForSpinnerView(view: TextView) = Unit
