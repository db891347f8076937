package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

/**
 * Same as regular [NestedScrollView], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        NestedScrollView(context, attrs, defStyleAttr), WithLayoutParams<ViewGroup.LayoutParams> {

    override fun <VT : View> VT.layoutParams(config: ViewGroup.LayoutParams.() -> Any?) {
        // NestedScrollView is a FrameLayout, so FrameLayout.LayoutParams are built here. It hosts
        // only one direct child, so a second call throws.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        config(params)
        addView(this, params)
    }
}
