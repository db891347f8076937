/*
 * Routes touches by kind: kind 0 treats target as an AmountEditText and view as its NumericKeypad,
 * placing the cursor at the touch; other kinds go to onSliderTouch.
 */
package com.cydalia.mep.app.common.components

import android.view.MotionEvent
import android.view.View
import com.cydalia.mep.p2p.feature.payment.views.AmountEditText
import com.cydalia.mep.ui.components.CustomSeekBar
import com.cydalia.mep.ui.components.onSliderTouch
import kotlin.jvm.internal.Ref

class TouchHandler(val view: View, val kind: Int, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val e = target as AmountEditText
                if (e.isFocusable) when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Only requests focus on a first touch; an already focused field shows a
                        // keypad that is not visible.
                        if (!e.hasFocus()) {
                            e.requestFocus()
                        } else if (view.visibility != View.VISIBLE) {
                            (view as NumericKeypad).show()
                        }
                        NumericKeypad.moveCursorToTouch(e, event)
                    }
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                        NumericKeypad.moveCursorToTouch(e, event)
                    }
                }
                // Kind 0 always consumes the touch, even for a field that is not focusable.
                true
            }
            else -> onSliderTouch(target as Ref.BooleanRef, view as CustomSeekBar, v, event)
        }
    }
}
