/*
 * Supplies the zero-argument builders and click actions used by ActivityPSD2Signing, one per
 * caseIndex. Cases 0, 2, 3 and 4 build the lazily held views and the bottom sheet. Case 1 shows
 * that sheet, cases 5 and 6 finish with the state's pending result, and every other index commits
 * a state change.
 */
package com.cydalia.mep.p2p.feature.psd2

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder
import com.cydalia.mep.p2p.feature.payment.views.ContactViewAction
import com.cydalia.mep.ui.components.binding.ObservableData
import com.cydalia.mep.ui.components.bottomSheetDialog
import com.cydalia.mep.ui.components.decorateWithScroll
import com.cydalia.mep.ui.components.verticalLayout
import fi.cydalia.mep.p2p.R

class SigningAction(private val signing: ActivityPSD2Signing, private val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> com.urbanairship.util.c.q(signing,
                    ObservableData(signing.getColor(R.color.veryLightPinkTwo)),
                    ObservableData(signing.getColor(R.color.darkBlue)))
            1 -> {
                (signing.bottomSheet as BottomSheetDialog).show()
            }
            2 -> signing.bottomSheetDialog { SigningFunction(signing, 0)(this) }
            // Case 7, passed to the builder here, falls into the default branch and commits
            // ContactViewAction(6) to the model.
            3 -> signing.verticalLayout(
                    DeclarativeViewBuilder(signing, SigningAction(signing, 1), SigningAction(signing, 7), 22)).decorateWithScroll()
            4 -> com.urbanairship.util.c.r(signing, null, null, 3)

            5 -> {
                // Cases 5 and 6 are identical. They read the state at click time, so whatever
                // pendingState holds then decides the activity result.
                signing.finishWithResult((signing.getDataFor(signing.model).get() as PsdSigningInfo).pendingState)
            }

            6 -> {
                signing.finishWithResult((signing.getDataFor(signing.model).get() as PsdSigningInfo).pendingState)
            }
            else -> {
                signing.commitState(signing.model, ContactViewAction(6))
                Unit
            }
        }
    }

}
