/*
 * Works as a (View) -> Unit init block: invoke casts the view to TextView or ImageView according
 * to id and applies resId to it, so a mismatched view throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.login.views

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cydalia.mep.ui.components.setSrc
import com.cydalia.mep.ui.components.textColor

// id 0 styles a bold title text from resId, any other id sets resId as image source
class ViewStyler(val resId: Int, val id: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (id) {
            0 -> {
                val textView = view as TextView
                textView.textColor = Color.BLACK
                // setText(Int) reads resId as a string resource, so for id 0 resId must name a
                // string, not a drawable.
                textView.setText(resId)
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.textSize = 24f
            }
            else -> {
                val imageView = view as ImageView
                imageView.setSrc(resId)
            }
        }
    }
}
