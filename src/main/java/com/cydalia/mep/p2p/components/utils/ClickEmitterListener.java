package com.cydalia.mep.p2p.components.utils;

import android.app.Activity;
import android.content.DialogInterface;

import io.reactivex.CompletableEmitter;

/**
 * Click handling depends on kind. Kinds 0 and 1 need a CompletableEmitter target. Any other kind
 * needs the scanner activity, which the click closes.
 */
public final class ClickEmitterListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickEmitterListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            // A positive click completes the emitter.
            case 0:
                ((CompletableEmitter) this.target).onComplete();
                return;
            case 1:
                {
                    // This path ends the emitter with an error built from code 6 instead of
                    // completing it.
                    androidx.concurrent.futures.b error = new androidx.concurrent.futures.b(6);
                    ((CompletableEmitter) this.target).onError(error);
                    return;
                }
            default:
                ((Activity) this.target).finish();
                return;
        }
    }
}
