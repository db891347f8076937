package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView

/**
 * Same as regular [ScrollView], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
class DeclarativeScrollViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ScrollView(context, attrs, defStyleAttr), WithLayoutParams<RelativeLayout.LayoutParams> {

   override fun <VT : View> VT.layoutParams(config: RelativeLayout.LayoutParams.() -> Any?) {
        // Both sizes start at WRAP_CONTENT. ScrollView hosts only one direct child, so calling
        // this for a second view throws IllegalStateException.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        config(params)
        addView(this, params)
    }
}
