/*
 * Adapts an EnrollmentEventHandler to a no-argument Kotlin function: each invoke() passes a fixed
 * Boolean, picked by mode, to the handler and returns Unit.
 */
package com.cydalia.mep.p2p.feature.enroll.views;

import com.cydalia.mep.p2p.feature.enroll.EnrollmentEventHandler;

public final class BooleanEventAction implements kotlin.jvm.functions.Function0 {
    // 0 sends true, any other value sends false
    public final int mode;

    /**
     * Receives the Boolean on every invoke; invoke throws NullPointerException if this is null.
     */
    public final EnrollmentEventHandler onBoolean;

    public BooleanEventAction(EnrollmentEventHandler onBoolean, int mode) {
        this.mode = mode;
        this.onBoolean = onBoolean;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                final Boolean data = Boolean.TRUE;
                onBoolean.invoke(data);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final Boolean data = Boolean.FALSE;
                onBoolean.invoke(data);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
