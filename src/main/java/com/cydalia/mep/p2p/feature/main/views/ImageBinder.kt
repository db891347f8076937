/*
 * Binding callback whose mode decides how a value reaches the image view: mode 0 takes a Boolean
 * for visibility, and any other mode takes a drawable resource.
 */
package com.cydalia.mep.p2p.feature.main.views

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView

import com.cydalia.mep.ui.components.src

class ImageBinder(
    private val imageView: ImageView,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
            with(imageView) {
                visibility = if (p1 as Boolean) View.VISIBLE else View.INVISIBLE
            }
            }
            else -> {
            val view = imageView
            val drawableRes = p1 as Int
            try {
                view.src = drawableRes
                // Drawables that are not Animatable fail this cast and are left shown but static.
                with(view.drawable as Animatable) {
                    start()
                }
            } catch (ex: ClassCastException) {}
            }
        }
    }
}
