package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Same as regular [LinearLayout], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), WithLayoutParams<LinearLayout.LayoutParams> {
// Important: LinearLayout and FrameLayout have different LayoutParams generic counterparts:
// [LinearLayout.LayoutParams] and [FrameLayout.LayoutParams], it is important to implement
// interface with the right generic parameter.

   override fun <VT : View> VT.layoutParams(config: LinearLayout.LayoutParams.() -> Any?) {
        // These must be LinearLayout.LayoutParams, matching the interface parameter, so config can
        // set weight and gravity. Both sizes start at WRAP_CONTENT, and children are appended in
        // call order.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        config(params)
        addView(this, params)
    }
}
