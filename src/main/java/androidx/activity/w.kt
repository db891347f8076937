/*
 * Adapts a back-press handler to the platform OnBackInvokedCallback; kind selects whether the
 * target runs as a Function0, through N.H(), as a Runnable, or through b.a().
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import androidx.appcompat.app.N

class w(
    val kind: Int,
    val target: Any?,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            1 -> (target as N).H()
            2 -> (target as Runnable).run()
            else -> (target as com.google.android.material.motion.b).a()
        }
    }
}
