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
        config: FrameLayout.LayoutParams.() -> Any?
    ) = apply {
        val lp = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        lp.config()
        addContentView(this, lp)
    }

    /**
     * The same, with the view as argument; without config the view fills the window.
     */
    @JvmName("addContentLayout")
    fun <T : View> layoutParams(view: T, config: FrameLayout.LayoutParams.() -> Any? = {}): T = view.layoutParams(config)
}
