package androidx.recyclerview.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.cydalia.mep.ui.components.DeclarativeFrameLayout

/**
 * The app's listener of a fade of a text over [frame]: the frame shows when a fade in starts and
 * is hidden once a fade out has ended.
 */
class w(private val frame: DeclarativeFrameLayout, private val visible: Boolean) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (visible) frame.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!visible) frame.visibility = View.GONE
    }
}
