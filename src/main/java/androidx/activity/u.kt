/*
 * Back-event callback that finds the last entry of dispatcher.b whose a flag is set; for kind 0 it
 * stores that entry in dispatcher.c.
 */
package androidx.activity

import androidx.fragment.app.P

class u(
    val dispatcher: D,
    val kind: Int,
) : Function1<b, Unit> {
    override fun invoke(backEvent: b) {
        when (kind) {
            0 -> {
                val previousFragment = dispatcher.b.lastOrNull { (it as P).a } as P?
                dispatcher.c = previousFragment
            }
            else -> {
                val previousFragment = dispatcher.b.lastOrNull { (it as P).a } as P?
            }
        }
    }
}
