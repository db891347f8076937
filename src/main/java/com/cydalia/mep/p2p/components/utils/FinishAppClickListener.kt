/*
 * Dialog button handler that closes the held ActivityMain and the activities beneath it in its
 * task via finishAffinity, then fails the pending Completable instead of completing it.
 */
package com.cydalia.mep.p2p.components.utils

import android.content.DialogInterface
import com.cydalia.mep.p2p.feature.main.ActivityMain
import io.reactivex.CompletableEmitter
import java.lang.ref.WeakReference

class FinishAppClickListener(private val activityRef: WeakReference<*>, private val emitter: CompletableEmitter) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = activityRef.get()!! as ActivityMain
        activity.finishAffinity()
        emitter.onError(androidx.concurrent.futures.b(6))
    }
}
