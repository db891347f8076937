/*
 * Gives ImageView an attachment_ property backed by ConsumerField, whose consumer hands each value
 * to ViewBindingDispatcher(3).
 */
package com.cydalia.mep.p2p.feature.communication

import android.widget.ImageView

import com.cydalia.mep.p2p.components.ViewBindingDispatcher
import com.cydalia.mep.ui.components.ConsumerField
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData

var ImageView.attachment_: IReadOnlyObservableData<Any?> by ConsumerField<ImageView, Any?> { value -> ViewBindingDispatcher(3)(this, value) }
