/*
 * Dialog cancel listener that, when the dialog is cancelled, passes its callback, three weak
 * references and a context, in constructor order, to the static method r.u; DismissTracker makes
 * the same call on dismiss.
 */
package com.cydalia.mep.p2p.components.views;

import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class CancelTracker implements DialogInterface.OnCancelListener {
    public final Function0 onClosed;
    /**
     * Weak, so the referents can be collected while the dialog is open; r.u receives the
     * references themselves, not their values.
     */
    public final WeakReference firstReference;
    public final WeakReference secondReference;
    public final Context context;
    public final WeakReference thirdReference;

    public CancelTracker(Function0 onClosed, WeakReference weakReference, WeakReference weakReference2, Context context, WeakReference weakReference3) {
        this.onClosed = onClosed;
        this.firstReference = weakReference;
        this.secondReference = weakReference2;
        this.context = context;
        this.thirdReference = weakReference3;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        com.tealium.library.r.u(this.onClosed, this.firstReference, this.secondReference, this.context, this.thirdReference);
    }
}
