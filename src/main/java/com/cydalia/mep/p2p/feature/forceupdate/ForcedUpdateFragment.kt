package com.cydalia.mep.p2p.feature.forceupdate

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import fi.cydalia.mep.p2p.R

/**
 * Tells the user this version is no longer supported and leads to the store page to update. It
 * cannot be dismissed by back or an outside tap.
 */
class ForcedUpdateFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.force_update_title)
            .setMessage(R.string.force_update_message)
            .setPositiveButton(R.string.force_update_button) { _, _ -> openStore() }
            .create()
    }

    private fun openStore() {
        val uri = Uri.parse("market://details?id=" + requireContext().packageName)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No app can open the store link on this device.
        }
    }
}
