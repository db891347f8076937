package com.cydalia.mep.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Same as regular [DrawerLayout], but implements [WithLayoutParams] interface, which
 * allows adding children with compile-time known layout params.
 */
@Suppress("UNCHECKED_CAST")
class DeclarativeDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
		DrawerLayout(context, attrs, defStyleAttr), WithLayoutParams<DrawerLayout.LayoutParams> {

	override fun <VT : View> VT.layoutParams(config: DrawerLayout.LayoutParams.() -> Any?) {
		// Both sizes start at WRAP_CONTENT. addView comes last, so config can change sizes and
		// gravity before the drawer sees the child.
		val params = DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		config(params)
		addView(this, params)
	}
}
