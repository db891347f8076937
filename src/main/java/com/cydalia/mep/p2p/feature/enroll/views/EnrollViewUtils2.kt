/*
 * Helpers for the enrolment screens. One adds a styled instruction text to a linear layout. One
 * focuses an EditText with the cursor at the end and asks for the soft keyboard. One wraps a
 * FrameLayoutBuilder in a new frame layout.
 */
package com.cydalia.mep.p2p.feature.enroll.views

import android.content.Context
import android.os.Handler
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import com.cydalia.mep.p2p.components.views.ContextBuilders
import com.cydalia.mep.p2p.components.views.FrameLayoutBuilder
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.frameLayout
import com.cydalia.mep.ui.components.textView
import com.cydalia.mep.ui.components.binding.ObservableData

//Use to display a instruction text in the enroll steps
fun DeclarativeLinearLayout.addInstructionText(text: String?) {
    // The !! throws NullPointerException if the layout has no context.
    val context = this.context!!
    layoutParams(context.textView(TextViewStyler(text, 0)), ContextBuilders(25, context))
}

fun EditText.focusAndSelectEnd() {
    // Puts the cursor after the last character, e.g. at index 5 for a text of length 5.
    setSelection(text.length)
    requestFocus()
    // The keyboard request is posted rather than run at once, so it runs after the current
    // message, once the focus request has been handled.
    Handler().postDelayed({
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 0L)
}

fun Context.createFrameLayout(
    userInput: ObservableData<String>?,
    onSubmit: ((String) -> Unit)?,
    handleQrCodeResult: ((Any?, Any?) -> Any?)?
): DeclarativeFrameLayout {

    val frameLayoutBuilder = FrameLayoutBuilder(userInput, this, handleQrCodeResult, onSubmit, 3)

    return frameLayout(frameLayoutBuilder)
}
