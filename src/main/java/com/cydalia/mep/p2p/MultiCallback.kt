package com.cydalia.mep.p2p

import android.view.View
import android.widget.ProgressBar
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Q
import kotlinx.coroutines.X
import kotlinx.coroutines.flow.internal.j
import kotlinx.coroutines.internal.q
import kotlinx.coroutines.k
import kotlinx.coroutines.s

class MultiCallback(val initCallback: Int, val activity: Any?) : Function2<Any?, Any?, Any> {

    /**
     * initCallback selects the role; roles 0 and 1 ignore both arguments.
     */
    override fun invoke(first: Any?, second: Any?): Any = when (initCallback) {
        0 -> activity.let { init ->
            (init as InitActivity).finish()
        }
        1 -> activity.let { maintenance ->
            val progressBar = (maintenance as MaintenanceBreakActivity).binding.f_2 as ProgressBar
            progressBar.visibility = View.INVISIBLE
        }
        else -> {
            // Fold step over the emitting coroutine context: first is the running count, second
            // the element compared with the collector's context.
            var index = first as Int
            val element = second as CoroutineContext.Element
            val key = element.key

            val collectorElement = (activity as j).e_2.h(key)

            // For the Job key, scope coroutines are skipped up to their parents before comparing
            // with the collector's job.
            if (key === s.e) {
                val job = collectorElement as Q?
                var emissionParent: Q? = null
                var yankedJob: Q? = element as Q
                while (yankedJob != null) {
                    if (yankedJob === job || yankedJob !is q) {
                        emissionParent = yankedJob
                        break
                    }
                    // Steps from a scope coroutine up to its parent job
                    yankedJob = (X.e_2.get(yankedJob) as k?)?.parent
                }
                // An emission from a coroutine other than the collector's fails at once.
                if (emissionParent !== job) {
                    throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $job.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                }
                // When both jobs are null the element is not counted.
                if (job != null) index++
            } else if (element !== collectorElement) {
                // Any other differing element forces the count far below any valid size.
                index = Int.MIN_VALUE
            } else {
                index++
            }
            index
        }
    }
}
