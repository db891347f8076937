package com.cydalia.mep.p2p.feature.payment

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import com.cydalia.mep.p2p.feature.payment.views.PaymentInputField
import com.cydalia.mep.p2p.model.json.EnrollmentRequest
import com.cydalia.mep.p2p.network.ApiServices
import com.cydalia.mep.p2p.network.NewsStatus
import com.cydalia.mep.p2p.utils.android.SimpleTextWatcher
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.dip
import fi.cydalia.mep.p2p.R

/**
 * Small callbacks chosen by kind: 2 sets up the edit field of a payment text (first = its
 * ObservableData, second = the PaymentInputField), 8 places a typed-number field in its relative
 * layout (first = context, second = the field), 9 stores that the news was dismissed and 10 sends
 * the enrolment (first = ApiServices, second = the request; both take the Authorization header).
 */
class ChangeHandler(private val first: Any?, private val kind: Int, private val second: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any?): Any? = when (kind) {
        2 -> {
            val editText = target as EditText
            val data = first as ObservableData<String>
            val field = second as PaymentInputField
            if (field == PaymentInputField.MESSAGE) {
                editText.id = R.id.payment_form_message
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                editText.id = R.id.payment_form_reference_number
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            editText.setText(data.get())
            editText.setSelection(editText.text.length)
            // Every edit goes into data, so the dialog's save reads what was typed.
            editText.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(text: Editable) {
                    data.set(text.toString())
                }
            })
            Unit
        }
        8 -> {
            val params = target as RelativeLayout.LayoutParams
            val context = first as Context
            val field = second as EditText
            // The next button is placed relative to the field, so the field needs an id.
            if (field.id == View.NO_ID) {
                field.id = View.generateViewId()
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            params.setMargins(context.dip(20), context.dip(20), context.dip(20), 0)
            Unit
        }
        9 -> (first as ApiServices).updateNewsStatus(target as String, second as NewsStatus)
        else -> (first as ApiServices).userServiceWrite.enrollUser(target as String, second as EnrollmentRequest)
    }
}
