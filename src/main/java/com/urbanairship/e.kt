package com.urbanairship

import android.content.Context
import android.view.View
import com.cydalia.mep.p2p.feature.payment.KeyValuePair
import com.cydalia.mep.p2p.components.views.PermissionSheetBuilder
import com.cydalia.mep.ui.components.DeclarativeFrameLayout
import com.cydalia.mep.ui.components.DeclarativeLinearLayout
import com.cydalia.mep.ui.components.frameLayout

/** The app's own view helpers, merged into one class by the shrinker. */
object e {

    /**
     * A permission gate: shows [rationale] with a [buttonText] button that asks for
     * [permissions]; once they are granted, the view [content] builds takes its place.
     */
    @JvmStatic
    fun q(
        buttonText: Int,
        context: Context,
        rationale: DeclarativeLinearLayout,
        permissions: Set<String>,
        content: () -> Any?
    ): DeclarativeFrameLayout = context.frameLayout(PermissionSheetBuilder(buttonText, context, rationale, permissions, content))

    /** A details row for the text [value] under the title [key], or none when there is no value. */
    @JvmStatic
    fun a(key: Int, value: String?): KeyValuePair? = value?.let { KeyValuePair(key, it) }
}
