/*
 * Dialog dismiss listener that runs the stored cancel action, skipping it when the CancelAction or
 * its action is null.
 */
package com.cydalia.mep.p2p.utils.android;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelActionDismissListener implements DialogInterface.OnDismissListener
{
    public final CancelAction cancelAction;
    
    public CancelActionDismissListener(final CancelAction cancelAction) {
        this.cancelAction = cancelAction;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Android calls this on every dismissal, so the action also runs when the dialog is closed
        // by other buttons or by dismiss().
        final CancelAction cancelAction = this.cancelAction;
        if (cancelAction != null) {
            final Function0 action = cancelAction.action;
            if (action != null) {
                action.invoke();
            }
        }
    }
}
