package com.cydalia.mep.p2p.components.views

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.cydalia.mep.ui.components.binding.Optional
import kotlinx.coroutines.delay

class PermissionPollingCoroutine(private val state: ScopedViewModel) {
    // Re-checks the requested permissions until none is missing or the model stops being enabled.
    suspend fun run() {
        while (state.enabled) {
            val r = state.selected
                .filterNot { ContextCompat.checkSelfPermission(state.activity, it as String) == PackageManager.PERMISSION_GRANTED }
                .toSet()
            // Published on every pass, so observers see each remaining set, including the final
            // empty one.
            state.currentData.set(Optional.Some(r))
            if (r.isEmpty()) return
            delay(50L)
        }
    }
}
