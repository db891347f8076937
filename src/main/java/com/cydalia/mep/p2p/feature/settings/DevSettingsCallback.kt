/*
 * Function1 that carries out one of the settings screen's callbacks, picked by the index given at
 * construction. Some indexes show toasts, one reacts to a backend change, and others set margins
 * on LayoutParams or style the text views. The row builders at 6, 8, 15, 17 and 19 add a labelled
 * row from createRow plus a switch. Each such switch gets its own instance at 21–24 or the else
 * branch, which binds its checked state to one of the activity's ObservableData copies. Because
 * param is untyped, every branch casts it, and a mismatched argument throws ClassCastException.
 */
package com.cydalia.mep.p2p.feature.settings

import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.cydalia.mep.p2p.feature.recipient.views.RecipientBinder
import com.cydalia.mep.p2p.feature.settings.DevSettingsRows.createRow
import com.cydalia.mep.p2p.feature.recipient.views.ViewConfigurator
import com.cydalia.mep.p2p.network.BackendEnvironment
import com.cydalia.mep.ui.components.Bounds
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import com.cydalia.mep.ui.components.longToast
import com.cydalia.mep.ui.components.setChecked_
import com.cydalia.mep.ui.components.setEnabled_
import com.cydalia.mep.ui.components.setMargin
import com.cydalia.mep.ui.components.setPadding
import com.cydalia.mep.ui.components.setText_
import com.cydalia.mep.ui.components.switch

// The index selects which of the settings screen callbacks runs
class DevSettingsCallback(@JvmField val activity: DevSettingsActivity, @JvmField val index: Int) : Function1<Any?, Unit> {
    /**
     * Only indices 0 through 24 are matched explicitly; any other value, including 25, falls to
     * the else branch.
     */
    override fun invoke(param: Any?) {
        when (index) {
            0 -> {
                // param is the new backend name. A null name throws NullPointerException, and a
                // name that is not a BackendEnvironment constant throws IllegalArgumentException.
                val backendEnvironment = BackendEnvironment.valueOf((param as String?)!!)
                // For an editable environment, takeIf returns the saved mockUrl; otherwise it
                // returns null and the elvis picks the environment's defaultUrl. So switching to a
                // fixed environment shows its default, and switching back restores the typed URL.
                activity.backendUrl.set(activity.settingsManager.mockUrl
                        .takeIf { backendEnvironment.urlEditable } ?: backendEnvironment.defaultUrl)
            }
            1 -> {
                longToast(activity, "Changed")
            }
            2 -> {
                longToast(activity, "Failed change")
            }

            3 -> { longToast(activity, "Failed to unsubscribe") }
            4 -> {
                val bottom = param as LinearLayout.LayoutParams
                // dip converts 7 density-independent pixels into pixels for this device.
                bottom.bottomMargin = activity.dip(7)
            }
            5 -> {
                val top = param as LinearLayout.LayoutParams
                // Bounds takes four values here: the first three are zero and the last is 10 dp.
                top.setMargin(Bounds(0, 0, 0, activity.dip(10)))
            }
            6 -> {
                val root = param as DeclarativeLinearLayout
                // Adds the title and description row configured by ViewConfigurator(5), then a
                // switch that index 21 binds to nasaTest.
                root.layoutParams(createRow(activity,
                    "NASA test client ID",
                    "Force NASA to use test client ID 'TEST_CLIENT_ID'"), ViewConfigurator(
                    5
                )
                )
                root.layoutParams(
                    activity.switch(DevSettingsCallback(activity, 21))
                )
            }
            7 -> {
                val top = param as LinearLayout.LayoutParams
                top.setMargin(Bounds(0, 0, 0, activity.dip(10)))
            }
            8 -> {
                val root = param as DeclarativeLinearLayout
                root.layoutParams(createRow(activity,
                "Mock login",
                "Bypass NASA authentication"), ViewConfigurator(9))
                // This switch is bound to mockLogin by the else branch, since index 25 has no case
                // of its own.
                root.layoutParams(activity.switch(DevSettingsCallback(activity, 25)))
            }
            9 -> {
                val top = param as LinearLayout.LayoutParams
                top.setMargin(Bounds(0, 0, 0, activity.dip(10)))
            }
            10 -> {
                val top = param as LinearLayout.LayoutParams
                top.topMargin = activity.dip(10)
            }
            11 -> {
                val i = param as TextView
                i.setPadding(Bounds(activity.dip(8)))
                i.textSize = 15f
            }
            12 -> {
                val top = param as LinearLayout.LayoutParams
                // A negative margin moves the view 8 dp to the left of its normal position.
                top.leftMargin = -activity.dip(8)
                top.bottomMargin = activity.dip(7)
            }
            13 -> {
                val i = param as AutoCompleteTextView
                i.setPadding(Bounds(0))
                val backend = activity.backend
                // Computed from the backend selected when the field is built. It is registered
                // with backend.onChange through RecipientBinder, then used to enable the field. A
                // null backend throws NullPointerException here.
                val urlEditable = ObservableData(BackendEnvironment.valueOf(backend.get()!!).urlEditable)
                backend.onChange(RecipientBinder(urlEditable, 10))
                i.setEnabled_(urlEditable)
                // The field shows activity.backendUrl, the same value index 0 overwrites on a
                // backend change.
                i.setText_(activity.backendUrl)
                // Removing the background drops the field's default drawable, leaving only the
                // text and its padding.
                i.background = null
                i.textSize = 15f
                i.hint = "Backend URL"
            }
            14 -> {
                val top = param as LinearLayout.LayoutParams
                top.setMargin(Bounds(0, 0, 0, activity.dip(10)))
            }
            15 -> {
                val root = param as DeclarativeLinearLayout
                root.layoutParams(createRow(activity,
                    "Enable certificate pinning",
                    "Disable to be bypass our certificates and sniff the trafic"),
                    ViewConfigurator(8))
                // Index 24 binds this switch to certPinningEnabled.
                root.layoutParams(activity.switch(DevSettingsCallback(activity, 24)))
            }
            16 -> {
                val top = param as LinearLayout.LayoutParams
                top.setMargin(Bounds(0, 0, 0, activity.dip(10)))
            }
            17 -> {
                val root = param as DeclarativeLinearLayout
                root.layoutParams(createRow(
                    activity,
                    "Mock PSD2 user",
                    "Enable to pretend that the current user a PSD2 user."
                ), ViewConfigurator(
                    6
                )
                )
                root.layoutParams(activity.switch(DevSettingsCallback(activity, 22)))
            }
            18 -> {
                val top = param as LinearLayout.LayoutParams
                top.setMargin(Bounds(0, 0, 0, activity.dip(10)))
            }
            19 -> {
                val root = param as DeclarativeLinearLayout
                root.layoutParams(createRow(activity,
                    "NASA production",
                    "Force NASA production"), ViewConfigurator(
                        7
                    ))
                root.layoutParams(activity.switch(DevSettingsCallback(activity, 23)))
            }
            20 -> { longToast(activity, "Failed to subscribe") }
            // Each switch is bound to the activity's editable copy, not to AppSettings, so a
            // toggle takes effect only after applySettings writes it back.
            21 -> { (param as Switch).setChecked_(activity.nasaTest) }
            22 -> { (param as Switch).setChecked_(activity.mockPSD2User) }
            23 -> { (param as Switch).setChecked_(activity.forceProd) }
            24 -> { (param as Switch).setChecked_(activity.certPinningEnabled) }

            else -> { (param as Switch).setChecked_(activity.mockLogin) }
        }
    }
}
