package androidx.activity

import android.os.Handler

import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity
import com.cydalia.mep.p2p.feature.payment.views.AmountInputView
import com.cydalia.mep.ui.components.fab_menu.runAction

import java.lang.ref.WeakReference

/**
 * Runs one of the app's small tasks, selected by [b], on the object [e]. (The library lambdas the
 * shrinker had merged into this class are kept, out of the build, in d_library.kt.)
 */
class d(
    val b: Int,
    val e: Any,
) : Runnable {
    /**
     * Each case casts e to its own type, so the type of e must match the case chosen by b, or the
     * cast throws ClassCastException.
     */
    override fun run() {
        when (b) {
            20 -> (e as AttachmentLoadActivity).finish()
            21 -> (e as WeakReference<*>).let { reference ->
                (reference.get() as AmountInputView?)?.let {
                    it.showCursor = it.showCursor.not()
                    it.invalidate()
                    // The view is reached only through the WeakReference. The blink repeats every
                    // 500 ms and stops once the view has been collected. Handler() binds to the
                    // looper of the thread running this, so that thread needs one.
                    Handler().postDelayed(d(21, reference), 500L)
                }
            }

            22 -> ((e as kotlin.jvm.internal.Ref.ObjectRef<*>).element as AmountInputView).requestFocusFromTouch()
            23 -> runAction(e as () -> Any?)
        }
    }
}
