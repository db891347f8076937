/*
 * Produces a value on call, chosen by kind: kind 0 wraps the weak reference itself in an RxJava
 * Single, and any other kind returns the referenced ActivityMain, or null once the referent has
 * been collected.
 */
package com.cydalia.mep.p2p.components.utils;

import com.cydalia.mep.p2p.feature.main.ActivityMain;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class ActivityRefCallable implements Callable {
    public final WeakReference reference;
    public final int kind;

    public ActivityRefCallable(WeakReference reference, int kind) {
        this.kind = kind;
        this.reference = reference;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return Single.just(this.reference);
            case 1:
                return (ActivityMain) this.reference.get();
            default:
                return (ActivityMain) this.reference.get();
        }
    }
}
