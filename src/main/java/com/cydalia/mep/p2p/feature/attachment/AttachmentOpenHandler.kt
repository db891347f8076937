/*
 * Receives the outcome of the attachment download: mode 0 opens the downloaded file in an external
 * viewer, and any other mode closes the loading screen with a generic error toast.
 */
package com.cydalia.mep.p2p.feature.attachment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.cydalia.mep.ui.components.longToast
import fi.cydalia.mep.p2p.R

class AttachmentOpenHandler(
    private val activity: AttachmentLoadActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val uri: Uri? = (value as DownloadResult).uri
                val mimeType: String? = (value as DownloadResult).mimeType

                try {
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, mimeType)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .apply(activity::startActivity)
                    // The loading screen is finished 500 ms after the viewer is started, through
                    // the activity's handler.
                    activity.handler.postDelayed({ activity.finish() }, 500)
                } catch (e: ActivityNotFoundException) {
                    // When no app can handle the uri and MIME type, the screen ends the same way
                    // as after a failed download.
                    activity.finish()
                    activity.longToast(activity.getString(R.string.error_generic))
                }
            }

            else -> {
                activity.finish()
                activity.longToast(activity.getString(R.string.error_generic))
            }
        }
    }
}
