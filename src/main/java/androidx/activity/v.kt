/*
 * No-argument callback: kind 1 sets dispatcher.c to null, and every other kind calls
 * dispatcher.a().
 */
package androidx.activity

import androidx.fragment.app.P

class v(
    val dispatcher: D,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            1 -> {
                val p = dispatcher.b.lastOrNull { (it as P).a } as P?
                dispatcher.c = null
            }
            else -> dispatcher.a()
        }
    }
}
