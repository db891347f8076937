/*
 * Wraps one bottom sheet dialog as an action that can be reached two ways, through perform() from
 * MainScreenAction and through invoke() from Function0, and both end in the same switch.
 */
package com.cydalia.mep.p2p.feature.main;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;

/**
 * Every kind ends in dialog.dismiss(); kind 0 closes the main screen's sheet, 1 to 3 the payment
 * screen's and any other the PSD2 signing screen's.
 */
public final class DismissAction implements MainScreenAction, kotlin.jvm.functions.Function0<Unit> {
    public final int kind;
    /**
     * Set at construction and never replaced, so repeated calls dismiss the same dialog.
     */
    public final BottomSheetDialog dialog;

    public DismissAction(BottomSheetDialog bottomSheetDialog, int i) {
        this.kind = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void perform() {
        // Delegates so that both interfaces share one path; the Unit result is dropped here.
        invoke();
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        BottomSheetDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return unit;
            case 1:
                dialog.dismiss();
                return unit;
            case 2:
                dialog.dismiss();
                return unit;
            case 3:
                dialog.dismiss();
                return unit;
            default:
                dialog.dismiss();
                return unit;
        }
    }
}
