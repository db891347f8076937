package com.google.firebase

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.cydalia.mep.npay.nasa.NasaActivity
import com.cydalia.mep.npay.nasa.OpenIdRedirectUriReceiverActivity
import com.cydalia.mep.p2p.InitActivity
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity
import com.cydalia.mep.p2p.feature.contact.AnonymousContactActivity
import com.cydalia.mep.p2p.feature.login.ActivityLogin
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity
import com.cydalia.mep.p2p.model.json.Contact
import com.cydalia.mep.p2p.model.json.avatar

/**
 * The app's own small helpers, merged into one class under this package name.
 */
object b {

    /**
     * True for the screens of the signed-in app; false for those shown before or outside a
     * session (start, login and sign-in, maintenance break, developer settings, contact form).
     */
    @JvmStatic
    fun A(activity: Activity): Boolean = !(activity is InitActivity ||
            activity is ActivityLogin ||
            activity is NasaActivity ||
            activity is OpenIdRedirectUriReceiverActivity ||
            activity is MaintenanceBreakActivity ||
            activity is DevSettingsActivity ||
            activity is AnonymousContactActivity)

    /**
     * The avatar of the person with this phone number: the photo and name of the matching phone
     * contact when the app may read contacts, else the initials drawable.
     */
    @JvmStatic
    fun b(context: Context, phoneNumber: String): Drawable {
        val contact = Contact(_phoneNumber = phoneNumber)
        if (phoneNumber.isNotEmpty() &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
            val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI)
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    contact._givenName = cursor.getString(0)
                    contact._avatarUriRef = cursor.getString(1)
                }
            }
        }
        return context.avatar(contact)
    }
}
