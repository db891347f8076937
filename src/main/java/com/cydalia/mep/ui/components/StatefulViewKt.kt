/*
 * Each ViewGroup gets one hidden StatefulView, found again by its id, so repeated retainStates
 * calls add to the same list. The id also lets Android save that view's state.
 */
@file:JvmName("StatefulViewKt")

package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup
import com.cydalia.mep.ui.components.binding.IObservableData

private val ViewGroup.retainer
    get() = findViewById<StatefulView>(R.id.retainer) ?: run {
        StatefulView(context).apply {
            id = R.id.retainer
            visibility = View.GONE
            addView(this)
        }
    }

fun ViewGroup.retainStates(vararg fields: IObservableData<*>) =
        retainer.retain(*fields)
