/*
 * Forwards a click on the image button to the given action, whose returned value is discarded.
 */
package com.cydalia.mep.app.common.components

import android.view.View
import android.widget.ImageButton

class ImageButtonClickListener(
    val button: ImageButton, val action: () -> Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        com.urbanairship.util.c.y(button.context)
        action.invoke()
    }
}
