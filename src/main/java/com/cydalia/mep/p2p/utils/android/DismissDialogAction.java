/*
 * A Function0 that dismisses the stored AlertDialog and returns Unit.INSTANCE; both switch
 * branches do the same thing, so mode does not change behaviour.
 */
package com.cydalia.mep.p2p.utils.android;

import android.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0
{
    public final int mode;
    public final AlertDialog dialog;
    
    public DismissDialogAction(final AlertDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
    
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Dismissing triggers any dismiss listener set on the dialog, such as
                // CancelActionDismissListener.
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
