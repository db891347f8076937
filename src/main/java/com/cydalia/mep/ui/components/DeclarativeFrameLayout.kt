package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Same as regular [FrameLayout], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), WithLayoutParams<FrameLayout.LayoutParams> {

    override fun <VT : View> VT.layoutParams(config: FrameLayout.LayoutParams.() -> Any?) {
        // Each call adds the receiver as a new child with fresh params. Calling it twice for one
        // view throws, since a view can have only one parent.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        config(params)
        addView(this, params)
    }
}
