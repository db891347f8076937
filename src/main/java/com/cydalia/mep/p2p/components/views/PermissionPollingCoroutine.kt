package com.cydalia.mep.p2p.components.views

import android.app.Activity
import com.cydalia.mep.ui.components.binding.Optional
import kotlinx.coroutines.delay

class PermissionPollingCoroutine(private val state: ScopedViewModel) {
    // Re-checks the requested permissions until none is missing or the model stops being ready.
    suspend fun run() {
        while (state.ready) {
            val r = state.selected
                .filterNot { com.bumptech.glide.d.m(state.helper.e as Activity, it) }
                .toSet()
            // Published on every pass, so observers see each remaining set, including the final
            // empty one.
            state.state.set(Optional.Some(r))
            if (r.isEmpty()) return
            delay(50L)
        }
    }
}
