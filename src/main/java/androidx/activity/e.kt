/*
 * Wraps one of many small actions behind a single Function0: the constructor takes a kind number
 * and a target, and invoke casts the target to the type that kind expects and runs the matching
 * branch. Most branches forward to a perform, finish or invoke call on the target. A few do their
 * own work: checking and requesting runtime permissions, dialing a support number, hiding an
 * overlay, opening the store listing, or building a selection screen from observable state. Each
 * kind must be paired with a target of the right type, because a mismatch fails with a
 * ClassCastException only when invoke runs.
 */
package androidx.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cydalia.mep.npay.nasa.DispatchingLambda
import com.cydalia.mep.p2p.components.views.ItemListBuilder
import com.cydalia.mep.p2p.components.views.ScopedViewModel
import com.cydalia.mep.p2p.components.views.SelectionViewBuilder
import com.cydalia.mep.p2p.feature.contact.ContactActivity
import com.cydalia.mep.p2p.feature.enroll.EnrollAction
import com.cydalia.mep.p2p.feature.enroll.IbanInput
import com.cydalia.mep.p2p.feature.enroll.IbanState
import com.cydalia.mep.p2p.feature.enroll.views.AccountItemsBinder
import com.cydalia.mep.p2p.feature.enroll.views.accountSelectionView
import com.cydalia.mep.p2p.feature.main.MainAction
import com.cydalia.mep.p2p.feature.main.MainScreenAction
import com.cydalia.mep.p2p.feature.main.views.ObservableDataBinder
import com.cydalia.mep.p2p.feature.main.views.ViewInitializer
import com.cydalia.mep.p2p.feature.mydetails.ActivityLanguageSettings
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts
import com.cydalia.mep.p2p.feature.mydetails.MyAccountsAction
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsAction
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsScreenAction
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin
import com.cydalia.mep.p2p.feature.mydetails.pin.PinStatus
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.service.AppSettings
import com.cydalia.mep.p2p.service.PinCodeManager
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.binding.toOptional
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

/**
 * The kind number picks the branch in invoke and never changes; target is held as Any? and cast
 * only when invoke runs, so nothing checks the pairing at construction.
 */
class e(
    val kind: Int,
    val target: Any?,
) : Function0<Any?> {
    /**
     * Side-effect branches return null or Unit. Branches 15, 16, 28 and the else branch return a
     * value. (Branches 1 and 2 were library lambdas of lifecycle and savedstate versions newer
     * than this build's.)
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as ComponentActivity).reportFullyDrawn()
            null
        }
        3 -> {
            val request = target as ScopedViewModel
            // The selected value is cast unchecked to a set of permission names, and the whole set
            // is what gets requested later, not only the missing ones.
            val requested = request.selected as Set<String>
            val activityHolder = request.activity
            // Keeps only permissions not yet granted; when all are granted, filtered is empty and
            // the branch just returns Unit.
            val filtered = requested.filter { permission ->
                ContextCompat.checkSelfPermission(activityHolder, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED
            }.toSet()
            if (filtered.isNotEmpty()) {
                val preferences = request.preferences
                val availablePermissions = preferences
                    .getStringSet("checkedPermissions", emptySet())?.toSet() ?: emptySet()
                // Permissions that are being checked here for the first time.
                val firstCheck = filtered - availablePermissions

                // Denied permissions for which the system offers no rationale; this holds both
                // before a first request and after the user asked not to be asked again.
                val rationaleShownOnce = filtered.filter { permission ->
                    !ActivityCompat.shouldShowRequestPermissionRationale(activityHolder, permission)
                }.toSet()
                // Every denied permission is recorded as checked, so the next call no longer
                // treats it as new.
                val newAvailablePermissions = availablePermissions + filtered
                val editor = preferences.edit()
                editor.putStringSet("checkedPermissions", newAvailablePermissions)
                editor.apply()

                // Permissions that can no longer be requested send the user to the app settings
                if ((rationaleShownOnce - firstCheck).isEmpty()) {
                    // For example, when CAMERA has never been checked, it is in firstCheck, the
                    // difference is empty and the dialog is requested. On a later call with CAMERA
                    // still refused and no rationale offered, it stays in the difference and the
                    // settings screen opens instead.
                    val permissions = requested.toTypedArray()
                    ActivityCompat.requestPermissions(activityHolder, permissions, 403)
                } else {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    val activity = activityHolder
                    // The settings screen is aimed at this app through a package URI built from
                    // the activity's package name.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
            }
            Unit
        }
        4 -> {
            val context = target as ContactActivity
            val supportNumber = context.getString(R.string.contact_customer_support_number)
            try {
                // Opens the dialer with the number filled in rather than placing the call. If no
                // app handles dialing, a short toast is shown instead of a crash.
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supportNumber))
                callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(callIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.contact_error_no_phone, Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        5 -> {
            (target as EnrollAction).perform()
            Unit
        }
        6 -> {
            // Walks from the button up through its parents and hides the first view tagged as the
            // banner overlay. If no such view exists, the loop ends at a parent that is not a View
            // and nothing changes.
            var v: View? = target as Button
            while (v != null) {
                if (v.tag == "decommission_banner_overlay") {
                    v.visibility = View.GONE
                    break
                }
                v = v.parent as? View
            }
            Unit
        }
        7 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        8 -> {
            val holder = target as androidx.work.impl.constraints.trackers.h
            val appSettings = holder.e as AppSettings
            // The flag is set before the activity check, so it is stored even when there is no
            // activity to open the store from.
            appSettings.isOkClickedOnRateDialog = true
            val activity = holder.b_2 as Activity?
            if (activity != null) {
                val packageName = activity.packageName
                // Falls back to the web store page when no store app can open the link
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                }
            }
            Unit
        }
        9, 10, 11, 12 -> {
            (target as MainAction).perform()
            Unit
        }
        13, 22, 25 -> {
            (target as MainScreenAction).perform()
            Unit
        }
        14 -> {
            (target as MyDetailsAction).perform()
            Unit
        }
        15 -> {
            val settings = target as ActivityLanguageSettings
            // Each piece of model state is copied into an ObservableData and kept in step through
            // an onChange binder, so the views built below see later updates; null items become an
            // empty list.
            val itemsState = settings.stateOf(settings.model)
            val items = itemsState.get().items ?: emptyList()
            val itemsData = ObservableData(items)
            itemsState.onChange(ObservableDataBinder(itemsData, 14))
            val selectedState = settings.stateOf(settings.model)
            val selected = selectedState.get().selected.toOptional()
            val selectedData = ObservableData(selected)
            selectedState.onChange(ObservableDataBinder(selectedData, 15))
            // The selection view receives the settings action only through a second
            // DispatchingLambda wrapper; the verticalLayout result is what invoke returns.
            val settingsAction = DispatchingLambda(20, settings)
            val itemFactory = ViewInitializer(17)
            val wrappedAction = DispatchingLambda(23, settingsAction)
            val listBuilder = ItemListBuilder(settings, itemsData, 6)
            settings.verticalLayout(
                SelectionViewBuilder(selectedData, listBuilder, settings, itemFactory, wrappedAction, 0),
            )
        }
        16 -> {
            val accounts = target as ActivityMyAccounts
            val itemsState = accounts.stateOf(accounts.model)
            val items = itemsState.get().items ?: emptyList()
            val itemsData = ObservableData(items)
            itemsState.onChange(ObservableDataBinder(itemsData, 16))
            val selectedState = accounts.stateOf(accounts.model)
            // With no selected account, or an account without an IBAN, the input starts from an
            // empty string.
            val iban = (selectedState.get().selected as Account?)?.iban ?: ""
            val ibanInput = IbanInput(iban)
            val ibanState = IbanState(ibanInput)
            val ibanData = ObservableData(ibanState)
            selectedState.onChange(ObservableDataBinder(ibanData, 17))
            // The value of accountSelectionView becomes the result of invoke.
            accountSelectionView(
                accounts,
                ibanData,
                MyAccountsAction(accounts, 1),
                AccountItemsBinder(itemsData, accounts),
            )
        }
        17 -> {
            (target as MyDetailsScreenAction).perform()
            Unit
        }
        18 -> {
            (target as ActivityBiometricAuth).finishAuth()
            Unit
        }
        19 -> {
            val pin = target as ActivitySetPin
            // The stored PIN is cleared before the activity is told the PIN is disabled, so the
            // status it shows matches storage.
            PinCodeManager.clearPin(pin.pinCodeManager)
            pin.onPinStatusChanged(PinStatus.PIN_DISABLED)
            Unit
        }
        20 -> {
            val text = target as EditText
            text.requestFocus()
            // Putting the cursor at the end after focusing lets typing continue after the existing
            // text.
            text.setSelection(text.text.length)
            Unit
        }
        21 -> {
            (target as DeeplinkActivity).finish()
            Unit
        }
        23, 24 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        26, 27 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        28 -> {
            val cursor = target as Cursor
            // Advances one row and returns the cursor positioned there, or null once rows run out,
            // so repeated calls step through the rows.
            if (cursor.moveToNext()) cursor else null
        }
        // The action handed over (a sheet dismissal, a payment action) runs.
        13, 23 -> (target as () -> Any?).invoke()
        else -> target as DeclarativeLinearLayout
    }
}
