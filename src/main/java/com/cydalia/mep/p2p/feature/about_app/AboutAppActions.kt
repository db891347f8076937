/*
 * Zero-argument action whose provider number picks what it builds for the about screen: provider 1
 * builds an error view, 2 a web view and 4 a list of the activity's entries. Provider 3 opens the
 * open-source licenses screen, and any other number updates the view model. In provider 1, a
 * DataBinder keeps the error text in step with later data changes.
 */
package com.cydalia.mep.p2p.feature.about_app

import android.content.Intent
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.components.views.DataBinder
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.list.verticalListView
import com.cydalia.mep.ui.components.webView

internal class AboutAppActions(
    private val activity: AboutAppActivity,
    private val provider: Int
): () -> Any {

    override fun invoke(): Any = when (provider) {
        0 -> com.urbanairship.util.c.r(activity, null, null, 3)
        1 -> {
            // Error text that follows the current data's error
            val data = activity.dataOf(activity.viewModel())
            // A null error is shown as an empty string, so the text field always holds a value.
            val error = ObservableData((data.get() as AboutData).error ?: "")
            data.onChange(DataBinder(error, 4))
            // The nested action uses provider 5, which falls to the else branch and calls
            // activity.update with TopSpacingAction(0).
            u0.m(activity, error, AboutAppActions(activity, 5))
        }
        2 -> activity.webView(AboutViewBuilder(activity, 4))
        3 -> {
            activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
            Unit
        }
        4 -> activity.verticalListView(ObservableData(activity.entries), itemRenderers = AboutViewBuilder(activity, 5))
        else -> {
            activity.update(activity.viewModel(), TopSpacingAction(0))
            Unit
        }
    }
}
