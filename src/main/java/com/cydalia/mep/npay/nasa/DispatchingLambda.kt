package com.cydalia.mep.npay.nasa

import com.cydalia.mep.ui.components.binding.Optional
import com.cydalia.mep.ui.components.binding.toNullable
import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.cydalia.mep.app.common.utils.CodeVerifier
import com.cydalia.mep.p2p.Navigator
import com.cydalia.mep.p2p.components.ObservableBinding
import com.cydalia.mep.p2p.components.utils.PermissionResult
import com.cydalia.mep.p2p.components.utils.PermissionSubjectHolder
import com.cydalia.mep.p2p.components.viewModelActivity.LifecycleAwareViewModel
import com.cydalia.mep.p2p.components.viewModelActivity.ObservableViewModel
import com.cydalia.mep.p2p.components.viewModelActivity.ViewModelObserver
import com.cydalia.mep.p2p.feature.attachment.DownloadResult
import com.cydalia.mep.p2p.feature.enroll.EnrollCode
import com.cydalia.mep.p2p.feature.enroll.EnrollDataHolder
import com.cydalia.mep.p2p.feature.enroll.EnrollmentCheck
import com.cydalia.mep.p2p.feature.enroll.EnrollmentData
import com.cydalia.mep.p2p.feature.enroll.EnrollmentObserver
import com.cydalia.mep.p2p.feature.enroll.EnrollmentStatus
import com.cydalia.mep.p2p.feature.enroll.Phone
import com.cydalia.mep.p2p.feature.login.views.NavigationAction
import com.cydalia.mep.p2p.feature.mydetails.DetailsScreenState
import com.cydalia.mep.p2p.feature.mydetails.FormPhase
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsBaseActivity
import com.cydalia.mep.p2p.feature.mydetails.ProfileDetails
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthState
import com.cydalia.mep.p2p.feature.payment.PaymentInfo
import com.cydalia.mep.p2p.model.json.Account
import com.cydalia.mep.p2p.utils.attachments.Payload
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.onClick
import com.cydalia.mep.ui.components.wrapContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import fi.cydalia.mep.p2p.R
import java.io.File

/**
 * One Function1 class for many small callbacks of the app; kind selects the callback and target
 * holds what it works on. Each kind casts target and its argument to the types its callers pass.
 */
class DispatchingLambda(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // The sign-in's code, paired with the verifier behind the challenge it answered.
        0 -> {
            val result = input as NasaResult
            LoginSuccess(result.code, target as CodeVerifier, result.loginHint)
        }
        // Maps the new state through the binding's notifier and passes a changed value on to its
        // subscribers.
        1 -> {
            val binding = target as ObservableBinding
            val mapped = (binding.notifier as (Any?) -> Any?)(input)
            if (mapped != binding.value) {
                binding.value = mapped
                for (item in ArrayList<Any?>(binding.items)) {
                    (item as (Any?) -> Any?)(mapped)
                }
            }
            Unit
        }
        // Asks the system for the permissions; the activity hands the answer on through the
        // shared permission subject.
        2 -> {
            val activity = input as Activity
            val answer = PermissionSubjectHolder.subject.ofType(PermissionResult::class.java).firstOrError()
            ActivityCompat.requestPermissions(activity, target as Array<String>, PERMISSION_REQUEST_CODE)
            answer
        }
        // The step a resumed screen takes: the model's pending state, else the current one again.
        3 -> (target as ObservableViewModel).model.fetch(input) ?: input
        // Hands a published model state on to the activity's view of it.
        4 -> {
            val view = if (target is LifecycleAwareViewModel<*>) target.observable else (target as ViewModelObserver).stateData
            (view as ObservableData<Any?>).set(input, false)
            Unit
        }
        // A bottom sheet opens fully while the keyboard is shown, so the focused input stays in
        // sight.
        5 -> {
            if (input as Boolean) {
                (target as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            Unit
        }
        // Stores a downloaded attachment where the viewer app can open it.
        8 -> {
            val payload = input as Payload
            val context = target as Context
            val folder = File(context.cacheDir, "attachments").apply { mkdirs() }
            val file = File(folder, "attachment." + payload.extension)
            file.writeBytes(payload.data)
            DownloadResult(
                FileProvider.getUriForFile(context, context.packageName + ".attachments", file),
                payload.mediaType
            )
        }
        // The conversation bubble takes three quarters of the screen's width, which its title and
        // actions row fill; its height follows its content.
        9 -> {
            (input as ViewGroup.LayoutParams).wrapContent()
            input.width = (target as View).resources.displayMetrics.widthPixels * 3 / 4
            Unit
        }
        // Submits the entered phone number, or the confirmation, of the enrolment.
        10 -> {
            val data = input as EnrollmentData
            val value = target as EnrollmentCheck
            if (value is Phone) {
                data.copy(phoneNumber = EnrollDataHolder(value, EnrollmentObserver.instance))
            } else {
                data.copy(confirmed = EnrollDataHolder(value, EnrollmentObserver.instance))
            }
        }
        // Submits the entered SMS code of the enrolment.
        12 -> (input as EnrollmentData).copy(
            verificationCode = EnrollDataHolder(target as EnrollCode, EnrollmentObserver.instance)
        )
        // The phone number field takes the focus and the keyboard when its step comes up.
        15 -> {
            if (input == EnrollmentStatus.ENTER_PHONE_NUMBER) {
                val editText = target as EditText
                editText.requestFocus()
                val keyboard = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            Unit
        }
        // The SMS code field takes the focus and the keyboard once the code request has finished.
        16 -> {
            if (!(input as Boolean)) {
                val codeInput = target as EditText
                codeInput.requestFocus()
                val keyboard = codeInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT)
            }
            Unit
        }
        // The login screen's entry to the developer settings.
        17 -> {
            val button = input as Button
            button.text = button.context.getString(R.string.dev_settings)
            button.isAllCaps = false
            button.onClick(NavigationAction(target as Navigator, 1))
            Unit
        }
        // The item picked on a selection screen is submitted.
        20 -> {
            val screen = target as MyDetailsBaseActivity
            screen.commitState(screen.viewModel()) {
                copy(selectedItem = (input as Optional<*>).toNullable()).copy(submissionState = FormPhase.SUBMITTING)
            }
            Unit
        }
        // A selection screen's item view hands the item it shows on to the action.
        23 -> (target as (Any?) -> Any?)((input as? IReadOnlyObservableData<*>)?.get() ?: input)
        // A details screen whose work is done closes.
        22 -> {
            if ((input as DetailsScreenState).screen() == ProfileDetails.DONE) {
                (target as Activity).finish()
            }
            Unit
        }
        // The biometric switch of the settings.
        25 -> {
            val manager = target as BiometricAuthManager
            val state = if (input as Boolean) BiometricAuthState.ENABLED else BiometricAuthState.DISABLED
            manager.settingsManager.biometricAuthState = state.id
            Unit
        }
        // The title an account is shown under.
        26 -> (input as Account).bankName
        // The payment menu offers the message only when the payment has one.
        27 -> {
            val item = (target as Menu).findItem(R.id.more)
            item?.isVisible = !(input as PaymentInfo).personalMessage.isNullOrEmpty()
            Unit
        }
        else -> throw IllegalArgumentException("DispatchingLambda kind $kind")
    }

    companion object {
        /** The request code permission answers come back with. */
        const val PERMISSION_REQUEST_CODE = 4242
    }
}
