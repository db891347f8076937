package no.nordicsemi.android.support.v18.scanner

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cydalia.mep.p2p.utils.android.CancelAction
import com.cydalia.mep.p2p.utils.android.OkAction

/**
 * The app's own merged class kept under this package name: the base of the app's small result and
 * action values (signing results, conversation actions), and its dialog and keyboard helpers.
 */
abstract class b {

    companion object {
        /**
         * A dialog with a title, an optional message, the OK button and, when given, the cancel
         * button. The cancel action also runs when the dialog is cancelled by back or an outside
         * touch.
         */
        @JvmStatic
        fun h(
            context: Context,
            title: String?,
            message: String?,
            cancelable: Boolean,
            ok: OkAction,
            cancel: CancelAction?
        ): Dialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(ok.title) { _, _ -> ok.action.invoke() }
            if (message != null) {
                builder.setMessage(message)
            }
            if (cancel != null) {
                builder.setNegativeButton(cancel.title) { _, _ -> cancel.action.invoke() }
                builder.setOnCancelListener { cancel.action.invoke() }
            }
            return builder.create()
        }

        /** Hides the soft keyboard of the activity's window. */
        @JvmStatic
        fun g(activity: Activity) {
            val view = activity.currentFocus ?: activity.window?.decorView ?: return
            val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Hides the soft keyboard when the context is an activity. */
        @JvmStatic
        fun g(context: Context) {
            if (context is Activity) g(context)
        }

        /** Hides the soft keyboard of the activity the view belongs to. */
        @JvmStatic
        fun f(view: View) {
            (view.context as? Activity)?.let { g(it) }
        }
    }
}
