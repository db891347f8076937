package androidx.work.impl.utils

import android.widget.FrameLayout

/** View binding of layout/include_loading_overlay: its root is the overlay itself. */
class e(@JvmField val a: FrameLayout, @JvmField val e: FrameLayout)
