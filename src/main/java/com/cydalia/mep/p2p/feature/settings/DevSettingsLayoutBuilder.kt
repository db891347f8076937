/*
 * Builds the developer settings screen declaratively from an integer kind. Any kind other than 0
 * or 1 fills the outer layout with a backend section and the action rows. Kind 0 fills the backend
 * section with a spinner, a text field and several horizontal layouts. Kind 1 sets up the Apply
 * button. One ObservableData<Boolean> is passed to each nested builder, and the button's enabled
 * state is bound to it. Once all rows are added, every child gets row layout params, 15dp padding
 * and a bottom border.
 */
package com.cydalia.mep.p2p.feature.settings

import android.widget.Button
import com.cydalia.mep.p2p.feature.enroll.PreferenceKeySupplier
import com.cydalia.mep.p2p.feature.payment.PaymentLambda
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.asRow
import com.cydalia.mep.ui.components.autoCompleteTextView
import com.cydalia.mep.ui.components.button
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.horizontalLayout
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.setBorders
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.spinner
import com.cydalia.mep.ui.components.verticalLayout
import com.cydalia.mep.ui.components.binding.ObservableData

internal class DevSettingsLayoutBuilder(
    private val activity: DevSettingsActivity,
    private val data: ObservableData<Boolean>,
    private val kind: Int
) : (Any?) -> Any? {

    // Builds the "Apply" button
    constructor(data: ObservableData<Boolean>, activity: DevSettingsActivity) : this(activity, data, 1)

    /**
     * The receiver type depends on kind: a DeclarativeLinearLayout for 0 and for the else branch,
     * a Button for 1; passing the wrong type throws ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> with(receiver as DeclarativeLinearLayout) {
                DevSettingsRows.createRow(
                    activity,
                    "Backend",
                    "Backend used by the app. If logged in, changing this will force logout."
                ).layoutParams(DevSettingsCallback(activity, 4))

                // Spinner entries pair each BackendEnvironment's value with its name, in the
                // enum's declaration order.
                val backends = BackendEnvironment.values()
                    .map { it.value to it.name }

                activity.spinner(backends, activity.backend, DevSettingsCallback(activity, 11))
                    .layoutParams(DevSettingsCallback(activity, 12))

                activity.autoCompleteTextView(DevSettingsCallback(activity, 13))
                    .layoutParams(DevSettingsCallback(activity, 14))

                activity.horizontalLayout(DevSettingsCallback(activity, 15))
                    .layoutParams(DevSettingsCallback(activity, 16))

                activity.horizontalLayout(DevSettingsCallback(activity, 17))
                    .layoutParams(DevSettingsCallback(activity, 18))

                activity.horizontalLayout(DevSettingsCallback(activity, 19))
                    .layoutParams(DevSettingsCallback(activity, 5))

                activity.horizontalLayout(DevSettingsCallback(activity, 6))
                    .layoutParams(DevSettingsCallback(activity, 7))

                activity.horizontalLayout(DevSettingsCallback(activity, 8))
                    .layoutParams(DevSettingsCallback(activity, 9))

                // The Apply button is built by the secondary constructor, which fixes kind to 1
                // and shares the same data.
                activity.button(DevSettingsLayoutBuilder(data, activity))
                    .layoutParams(DevSettingsCallback(activity, 10))
            }
            1 -> {
                val view = receiver as Button
                // PaymentLambda(11, view) is registered as a change listener on the shared flag,
                // tied to this button.
                data.onChange(PaymentLambda(11, view))
                // The button's enabled state is bound to the same flag that DevSettingsBinding
                // sets to true.
                view.setEnabled_(data)
                view.text = "Apply"
                // Code 9 falls into the else branch of DevSettingsActions, which calls
                // applySettings.
                view.onClick(DevSettingsActions(activity, 9))
            }
            else -> with(receiver as DeclarativeLinearLayout) {
                // The backend section is added first, built by a kind-0 builder that shares the
                // same data.
                activity.verticalLayout(DevSettingsLayoutBuilder(activity, data, 0)).layoutParams()

                val refreshAuthRow = DevSettingsRows.createRow(activity, "Refresh auth", "Manually trigger refresh auth")
                refreshAuthRow.onClick(DevSettingsActions(activity, 1))
                refreshAuthRow.layoutParams()

                val clearAppRow = DevSettingsRows.createRow(activity, "Clear app", "Clears non debug SharedPreferences")
                clearAppRow.onClick(DevSettingsActions(activity, 2))
                clearAppRow.layoutParams()

                val crashRow = DevSettingsRows.createRow(activity, "Crash", "Cause a crash to test Crashlytics setup")
                // Unlike the other rows, this click handler is not a DevSettingsActions code.
                crashRow.onClick(PreferenceKeySupplier(1))
                crashRow.layoutParams()

                val deprecateRow = DevSettingsRows.createRow(
                    activity,
                    "Force deprecate version",
                    "This will make this version 'force-update = true'"
                )
                deprecateRow.onClick(DevSettingsActions(activity, 3))
                deprecateRow.layoutParams()

                // The channel id is read once at build time and shown as an empty string when
                // there is no channel; the click action reads it again and does nothing if it is
                // missing.
                val channelId = activity.notificationManager.channel?.id ?: ""
                val channelIdRow = DevSettingsRows.createRow(activity, "Urban Airship channel ID. Click to share.", channelId)
                channelIdRow.onClick(DevSettingsActions(activity, 4))
                channelIdRow.layoutParams()

                val appInstanceIdRow = DevSettingsRows.createRow(
                    activity,
                    "AppInstanceId. Click to share.",
                    activity.networkService.deviceId
                )
                appInstanceIdRow.onClick(DevSettingsActions(activity, 5))
                appInstanceIdRow.layoutParams()

                val unsubscribeRow = DevSettingsRows.createRow(activity, "Unsubscribe from push notifications.", "")
                unsubscribeRow.onClick(DevSettingsActions(activity, 6))
                unsubscribeRow.layoutParams()

                val subscribeRow = DevSettingsRows.createRow(activity, "Subscribe to push notifications.", "")
                subscribeRow.onClick(DevSettingsActions(activity, 7))
                subscribeRow.layoutParams()

                val termsRow = DevSettingsRows.createRow(activity, "Trigger terms and conditions acceptor.", "")
                termsRow.onClick(DevSettingsActions(activity, 8))
                termsRow.layoutParams()

                val newsRow = DevSettingsRows.createRow(activity, "Show news item again", "")
                // The news row is added last but uses code 0, so the row order here does not
                // follow the action codes.
                newsRow.onClick(DevSettingsActions(activity, 0))
                newsRow.layoutParams()

                // Style every child added above as a padded row with a bottom border
                val rows = (0 until childCount).map { getChildAt(it) }
                // This loop runs after every row is added, so it also styles the backend section;
                // any child added after this point would not get these styles.
                for (view in rows) {
                    view.layoutParams.asRow()
                    view.setPadding(Bounds(activity.dip(15)))
                    view.setBorders(Bounds(bottom = 1))
                }
            }
        }
        // Every branch returns Unit, so callers use this builder only for its side effects.
        return Unit
    }
}
