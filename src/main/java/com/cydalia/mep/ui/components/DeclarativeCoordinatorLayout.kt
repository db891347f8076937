package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.view.ViewGroup

/**
 * Same as regular [CoordinatorLayout], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CoordinatorLayout(context, attrs, defStyleAttr), WithLayoutParams<CoordinatorLayout.LayoutParams> {

    override fun <VT : View> VT.layoutParams(config: CoordinatorLayout.LayoutParams.() -> Any?) {
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // config runs before addView, so the child joins the layout with its final params.
        // Mutating them afterwards would not request a new layout.
        config(params)
        addView(this, params)
    }
}
