/*
 * RxJava Consumer that casts each accepted value to Throwable and then returns.
 */
package com.cydalia.mep.p2p.components.views;

import com.cydalia.mep.app.common.utils.ActionHandler;

import io.reactivex.functions.Consumer;

// Swallows errors; the handler passed in is not kept.
public final class ErrorConsumer implements Consumer {
    /**
     * Only stored; kind 0 and every other value run the same body.
     */
    public final int kind;

    public ErrorConsumer(ActionHandler actionHandler, int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    // A value that is not a Throwable fails this cast with ClassCastException
                    // instead of being ignored.
                    Throwable error = (Throwable) obj;
                    return;
                }
            default:
                {
                    Throwable error = (Throwable) obj;
                    return;
                }
        }
    }
}
