/*
 * Implements a lifecycle observer whose callback a does one of two jobs, picked by the constructor
 * that was used. Built with an activity, it waits for ON_CREATE on API 33 and up, stores the
 * invoker from m.a in the dispatcher's e, and then calls b with g. Built without arguments, it
 * reacts to ON_DESTROY: it looks up private InputMethodManager fields by reflection once per
 * process, caches them in the companion, and clears the next served view when the served view is
 * no longer attached.
 */
package androidx.activity

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.n
import androidx.lifecycle.s
import androidx.lifecycle.u
import java.lang.reflect.Field

class l : s {
    val kind: Int
    /**
     * Set only by the activity constructor; the destroy branch falls back to the event source when
     * this is null.
     */
    var activity: q? = null

    constructor(activity: q) {
        kind = 0
        this.activity = activity
    }

    override fun a(source: u, event: n) {
        when (kind) {
            0 -> {
                if (event == n.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    val backDispatcher = activity!!.mOnBackPressedDispatcher
                    val invoker = m.a(source as q)
                    backDispatcher.e = invoker
                    backDispatcher.b(backDispatcher.g)
                }
            }
            else -> {
                if (event == n.ON_DESTROY) {
                    if (state == 0) {
                        try {
                            // State moves to 2 before the lookups, so if any getDeclaredField
                            // throws, it stays at 2 and no later event retries; only a complete
                            // lookup reaches 1.
                            state = 2
                            servedViewField = InputMethodManager::class.java.getDeclaredField("mServedView")
                            servedViewField!!.setAccessible(true)
                            nextServedViewField = InputMethodManager::class.java.getDeclaredField("mNextServedView")
                            nextServedViewField!!.setAccessible(true)
                            handlerField = InputMethodManager::class.java.getDeclaredField("mH")
                            handlerField!!.setAccessible(true)
                            state = 1
                        } catch (ignored: NoSuchFieldException) {
                        }
                    }

                    // Drops the input method manager's reference to a detached view so it cannot leak
                    if (state == 1) {
                        // Returns without doing anything when neither the stored activity nor the
                        // source is a q.
                        val inputMethodManager = (activity ?: source as? q ?: return).getSystemService("input_method") as InputMethodManager
                        val lock: Any
                        try {
                            lock = handlerField!!.get(inputMethodManager) ?: return
                        } catch (ignored: IllegalAccessException) {
                            return
                        }
                        // Locks on the object read from mH, so the check of the served view and
                        // the clearing happen together under that lock.
                        synchronized(lock) {
                            val servedView: View
                            try {
                                servedView = servedViewField!!.get(inputMethodManager) as? View ?: return
                            } catch (ignored: IllegalAccessException) {
                                return
                            } catch (ignored: ClassCastException) {
                                return
                            }
                            // A view that is still in a window is in use, so its references are
                            // kept.
                            if (servedView.isAttachedToWindow) {
                                return
                            }
                            try {
                                nextServedViewField!!.set(inputMethodManager, null)
                            } catch (ignored: IllegalAccessException) {
                                return
                            }
                        }
                        inputMethodManager.isActive()
                    }
                }
            }
        }
    }

    constructor() {
        kind = 1
    }

    companion object {
        var handlerField: Field? = null
        var nextServedViewField: Field? = null
        var servedViewField: Field? = null

        // 0: fields not looked up yet, 1: fields available, 2: lookup failed
        var state: Int = 0
    }
}
