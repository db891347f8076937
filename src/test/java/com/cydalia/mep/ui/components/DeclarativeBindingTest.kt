/*
 * Checks that a TextView built with the layout builder and bound through text_ to an
 * ObservableData first shows the data's value and then follows a later set. The main looper is
 * idled before each check, so that any update the binding queues there has run by then.
 */
package com.cydalia.mep.ui.components

import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.cydalia.mep.ui.components.binding.ObservableData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeclarativeBindingTest {

    @Test
    fun boundTextFollowsTheData() {
        val context: Context = RuntimeEnvironment.getApplication()
        val name = ObservableData("Anna")
        val layout = context.verticalLayout { layoutParams(context.textView { text_ = name }) { asRow() } }
        val label = layout.getChildAt(0) as TextView
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Anna", label.text.toString())

        name.set("Bert")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Bert", label.text.toString())
    }
}
