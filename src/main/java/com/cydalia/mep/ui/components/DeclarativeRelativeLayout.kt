package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * Same as regular [RelativeLayout], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), WithLayoutParams<RelativeLayout.LayoutParams> {

   override fun <VT : View> VT.layoutParams(config: RelativeLayout.LayoutParams.() -> Any?) {
        // Both sizes start at WRAP_CONTENT. The rules config sets refer to siblings by id, so
        // those siblings need ids assigned.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        config(params)
        addView(this, params)
    }
}
