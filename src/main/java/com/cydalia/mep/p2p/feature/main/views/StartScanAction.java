/*
 * Wraps one static call on a Context as a Kotlin no-argument function that returns Unit.
 */
package com.cydalia.mep.p2p.feature.main.views;

import android.content.Context;

public final class StartScanAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final Context owner;

    public StartScanAction(int i, Context context) {
        this.kind = i;
        this.owner = context;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Both branches make the same call with the same Context, so the kind does not change what
        // runs.
        switch (this.kind) {
            case 0:
                no.nordicsemi.android.support.v18.scanner.b.g(this.owner);
                return kotlin.Unit.INSTANCE;
            default:
                no.nordicsemi.android.support.v18.scanner.b.g(this.owner);
                return kotlin.Unit.INSTANCE;
        }
    }
}
