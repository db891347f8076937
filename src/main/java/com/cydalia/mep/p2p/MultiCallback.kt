package com.cydalia.mep.p2p

import android.view.View
import android.widget.ProgressBar
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity

class MultiCallback(val initCallback: Int, val activity: Any?) : Function2<Any?, Any?, Any> {

    /**
     * initCallback selects the role; both roles ignore the two arguments.
     */
    override fun invoke(first: Any?, second: Any?): Any = when (initCallback) {
        0 -> activity.let { init ->
            (init as InitActivity).finish()
        }
        1 -> activity.let { maintenance ->
            val progressBar = (maintenance as MaintenanceBreakActivity).binding.f_2 as ProgressBar
            progressBar.visibility = View.INVISIBLE
        }
        // Any other role was the flow library's own context check, merged in here; it belongs
        // to the library and has no caller in the app.
        else -> throw IllegalArgumentException("Unknown callback role $initCallback")
    }
}
