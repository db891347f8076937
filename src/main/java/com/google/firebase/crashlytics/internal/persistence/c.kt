package com.google.firebase.crashlytics.internal.persistence

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cydalia.mep.ui.components.pin_input.PinInput
import fi.cydalia.mep.p2p.R

/** View binding of layout/activity_pin. */
class c(
    @JvmField val a_2: ConstraintLayout,
    @JvmField val b_2: TextView,
    @JvmField val c: LinearLayout,
    @JvmField val d: TextView,
    @JvmField val e_2: TextView,
    @JvmField val f_2: PinInput,
    @JvmField val g: ImageView
) {
    companion object {
        @JvmStatic
        fun h(inflater: LayoutInflater): c {
            val root = inflater.inflate(R.layout.activity_pin, null, false) as ConstraintLayout
            return c(
                root,
                root.findViewById<TextView>(R.id.pin_info_text)!!,
                root.findViewById<LinearLayout>(R.id.pin_error_layout)!!,
                root.findViewById<TextView>(R.id.pin_error_text)!!,
                root.findViewById<TextView>(R.id.pin_action_text)!!,
                root.findViewById<PinInput>(R.id.pin_code)!!,
                root.findViewById<ImageView>(R.id.pin_visibility_toggle)!!
            )
        }
    }
}
