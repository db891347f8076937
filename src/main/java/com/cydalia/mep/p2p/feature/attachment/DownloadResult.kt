/*
 * Holds a downloaded attachment's uri and MIME type for the viewer intent.
 */
package com.cydalia.mep.p2p.feature.attachment

import android.net.Uri

data class DownloadResult(
    val uri: Uri,
    val mimeType: String
)
