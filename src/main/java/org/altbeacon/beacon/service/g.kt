package org.altbeacon.beacon.service

import android.app.Activity
import android.content.Context
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.cydalia.mep.p2p.feature.add_account.ValidationData
import com.cydalia.mep.p2p.feature.add_account.VerifyAccountLauncher
import com.cydalia.mep.p2p.feature.enroll.Iban
import com.cydalia.mep.p2p.feature.mydetails.views.errorText
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.p2p.service.PreferenceStore
import com.google.zxing.oned.rss.expanded.decoders.l
import fi.cydalia.mep.p2p.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.reflect.KProperty

/**
 * The app's own merged class kept under this package name. Built with a store and a key, it is a
 * text property stored in the app's preferences (null when missing). Built with two or three
 * values, it holds them (e_2, f_2, j_2) for the screen that uses them: with the account validator
 * and its activity it adds a bank account the user types (f).
 */
class g private constructor(
    private val store: PreferenceStore?,
    private val keySupplier: (() -> String)?,
    @JvmField var e_2: Any?,
    @JvmField var f_2: Any?,
    @JvmField var j_2: Any?
) {

    constructor(store: PreferenceStore, keySupplier: () -> String) : this(store, keySupplier, null, null, null)

    constructor(first: Any?, second: Any?) : this(null, null, first, second, null)

    /** The context goes to f_2, as with the two-value holders, which keep their activity there. */
    constructor(context: Any?, second: Any?, third: Any?) : this(null, null, second, context, third)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? =
        store!![keySupplier!!(), null] as String?

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        store!!.set(value, keySupplier!!())
    }

    /**
     * Shows the dialog until a valid account is entered (returned) or the dialog is cancelled
     * (null). A rejected account keeps the dialog open with the reason under the input.
     */
    suspend fun f(data: ValidationData): Iban? = withContext(Dispatchers.Main) {
        val activity = f_2 as Activity
        val verifier = VerifyAccountLauncher(this@g, data)
        suspendCancellableCoroutine { continuation ->
            val scope = CoroutineScope(Dispatchers.Main + Job())
            val input = EditText(activity).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                hint = "FI00 0000 0000 0000 00"
            }
            // The reason a typed account is rejected shows under the input.
            val error = ObservableData("")
            val form = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(input)
                addView(errorText(activity, error))
            }
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.add_bank_account)
                .setView(form)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnCancelListener { if (continuation.isActive) continuation.resume(null) }
                .create()
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                    dialog.dismiss()
                    if (continuation.isActive) continuation.resume(null)
                }
                val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ok.setOnClickListener {
                    val iban = Iban(l.normalizeIban(input.text.toString()))
                    ok.isEnabled = false
                    scope.launch {
                        val message = verifier.launch(iban)
                        ok.isEnabled = true
                        if (message.isEmpty()) {
                            dialog.dismiss()
                            if (continuation.isActive) continuation.resume(iban)
                        } else {
                            error.set(message)
                        }
                    }
                }
            }
            continuation.invokeOnCancellation {
                scope.coroutineContext[Job]?.cancel()
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
