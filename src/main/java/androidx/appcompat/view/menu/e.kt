package androidx.appcompat.view.menu

import android.view.View
import com.cydalia.mep.p2p.components.views.PermissionPollingCoroutine
import com.cydalia.mep.p2p.components.views.ScopedViewModel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The app's attach-state listener; kind 3 (the permission sheet) checks the sheet's missing
 * permissions while its view is attached and stops when the view leaves the window.
 */
class e(private val kind: Int, private val target: Any?) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        val model = target as ScopedViewModel
        model.enabled = true
        model.launch { PermissionPollingCoroutine(model).run() }
    }

    override fun onViewDetachedFromWindow(v: View) {
        val model = target as ScopedViewModel
        model.enabled = false
        model.scope.cancelChildren()
    }
}
