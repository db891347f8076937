/*
 * Builds parts of the settings screen from the activity's MyDetails state, chosen by action id. Id
 * 0 copies the loaded content into an ObservableData and builds the settings layout from it. Id 1
 * copies the error text into an error view whose callback is id 2. Any other id commits a state to
 * the model.
 */
package com.cydalia.mep.p2p.feature.mydetails

import com.google.firebase.crashlytics.internal.model.u0
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.model.json.UserProfile
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import java.util.Locale

class SettingsViewFactory(
    private val activity: ActivitySettings,
    private val actionId: Int
) : () -> Any {

    override fun invoke(): Any = when (actionId) {
        0 -> {
            val d = activity.getDataFor(activity.model)
            // Before anything loads, the view shows an empty UserProfile with the English locale.
            val o = ObservableData((d.get() as MyDetails).content ?: MyDetailsContent(UserProfile(), Locale.ENGLISH))
            // The binder keeps this local copy in step with later state changes; without it, the
            // view would keep its first value.
            d.onChange(ObservableDataBinder(o, 21))
            val launcher = activity.launcher
            activity.verticalLayout(ViewBuilderFunction(activity, activity.biometricAuthManager, o, launcher, 7))
        }
        1 -> {
            val d = activity.getDataFor(activity.model)
            // A null error text becomes an empty string, so the view always receives a non-null
            // value.
            val o = ObservableData((d.get() as MyDetails).errorDescription ?: "")
            d.onChange(ObservableDataBinder(o, 20))
            u0.m(activity, o, SettingsViewFactory(activity, 2))
        }
        else -> {
            activity.commitState(activity.model, ViewInitializer(11))
            Unit
        }
    }
}
