package com.cydalia.mep.p2p.feature.main;

import androidx.appcompat.app.P;

import com.cydalia.mep.p2p.feature.payment.ActivityPayment;
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing;

/**
 * Every kind ends in dialog.dismiss(). The kinds differ only in which class's static field is read
 * first.
 */
public final class DismissAction implements kotlin.jvm.functions.a {
    public final int kind;
    public final com.google.android.material.bottomsheet.j dialog;

    public DismissAction(com.google.android.material.bottomsheet.j bottomSheetDialog, int i) {
        this.kind = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final Object a() {
        kotlin.h unit = kotlin.h.a;
        P dialog = this.dialog;
        switch (this.kind) {
            case 0:
                int i = ActivityMain.A;
                dialog.dismiss();
                return unit;
            case 1:
                int i2 = ActivityPayment.J;
                dialog.dismiss();
                return unit;
            case 2:
                int i3 = ActivityPayment.J;
                dialog.dismiss();
                return unit;
            case 3:
                int i4 = ActivityPayment.J;
                dialog.dismiss();
                return unit;
            // Any kind other than 0 to 3 takes this branch, the one tied to ActivityPSD2Signing.
            default:
                int i5 = ActivityPSD2Signing.q;
                dialog.dismiss();
                return unit;
        }
    }
}
