package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView

/**
 * Same as regular [CardView], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CardView(context, attrs, defStyleAttr), WithLayoutParams<ViewGroup.LayoutParams> {

    override fun <VT : View> VT.layoutParams(config: ViewGroup.LayoutParams.() -> Any?) {
        // CardView is a FrameLayout, so it gets FrameLayout.LayoutParams, while config sees only
        // the ViewGroup.LayoutParams members. Both sizes start at WRAP_CONTENT.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        config(params)
        addView(this, params)
    }
}
