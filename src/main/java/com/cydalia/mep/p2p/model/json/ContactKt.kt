/*
 * Builds an avatar drawable for a contact. It first tries to load the avatar URI as a bitmap and
 * shows it with rounded corners. When there is no contact, no URI or no readable image, it falls
 * back to an InitialsDrawable showing the upper-cased first letter of the contact's name. Colors
 * default to white initials on the veryLightPink background.
 */
@file:JvmName("ContactKt")

package com.cydalia.mep.p2p.model.json

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.z
import com.cydalia.mep.p2p.components.InitialsDrawable
import com.cydalia.mep.ui.components.dip
import fi.cydalia.mep.p2p.R
import java.io.IOException
import java.util.Locale

fun Context.avatar(contact: Contact?, initialsColor: Int = Color.WHITE,
                   backgroundColor: Int = getColor(R.color.veryLightPink)): Drawable {
    contact?.avatarUri?.let {
        // Only an IOException is turned into the initials fallback; any other exception from
        // loading propagates.
        try {
            MediaStore.Images.Media.getBitmap(contentResolver, it)
        } catch (e: IOException) {
            null
        }?.let {
            return RoundedBitmapDrawableFactory.create(resources, it).apply {
                cornerRadius = dip(50).toFloat()
            }
        }
    }

    // A null contact gives an empty name, so the initials are empty.
    val upperName = (contact?.name ?: "").uppercase(Locale.ROOT)
    // First letter of the name, or empty when the name is empty
    val initials = try {
        upperName[0].toString()
    } catch (e: IndexOutOfBoundsException) {
        ""
    }

    val initialsModel = z().apply {
        d = initials
        a = resources.getDimensionPixelSize(R.dimen.font_largest)
        c = initialsColor
        b = backgroundColor
    }
    return InitialsDrawable(initialsModel)
}
