package com.cydalia.mep.ui.components

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

open class BaseDeclarativeActivity : AppCompatActivity() {

    /**
     * Adds the receiver as extra content that fills the window unless config changes it. Each call
     * adds another layered view.
     */
    fun <T : View> T.layoutParams(
        config: FrameLayout.LayoutParams.() -> Unit
    ) = apply {
        val lp = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        lp.config()
        addContentView(this, lp)
    }

}
