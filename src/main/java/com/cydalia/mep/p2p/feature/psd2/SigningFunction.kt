/*
 * Supplies the one-argument functions ActivityPSD2Signing needs. Case 0 fills the
 * permission-rationale bottom sheet, and any other index is a state update that copies the launch
 * extras into PsdSigningInfo.
 */
package com.cydalia.mep.p2p.feature.psd2

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.components.views.ViewBuilderFunction
import com.cydalia.mep.p2p.feature.main.DismissAction
import com.cydalia.mep.ui.components.decorateWithNestedScroll
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

class SigningFunction(private val signing: ActivityPSD2Signing, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val dialog = value as BottomSheetDialog
                val title = signing.getString(R.string.psd2_account_permission_rationale_title)
                val content = signing.getString(R.string.psd2_account_permission_rationale_content)
                // The title and rationale content are laid out vertically and wrapped in a nested
                // scroll, so long text stays reachable inside the sheet.
                dialog.setContentView(signing.verticalLayout(
                        ViewBuilderFunction(signing, title, content, DismissAction(dialog, 4), 17)).decorateWithNestedScroll())
                Unit
            }

            else -> {
                val signingInfo = value as PsdSigningInfo
                // copy keeps every other field. Absent URL extras become null, and
                // permissionRationaleShown comes from the bypass extra: it is false when that flag
                // is missing or the intent is null.
                signingInfo.copy(
                    openBankingUrl = signing.intent?.getStringExtra("psd2SigningOpenBankingUrl"),
                    redirectUrl = signing.intent?.getStringExtra("psd2SigningRedirectUrl"),
                    permissionRationaleShown = signing.intent?.getBooleanExtra("psd2BypassPermissionRationale", false) ?: false
                )
            }
        }
    }

}
