/*
 * Kotlin no-argument function that, when invoked, hands one PaymentActions value to the stored
 * EnrollFunctionAdapter and returns Unit; the constructor's int picks which value is sent.
 */
package com.cydalia.mep.p2p.feature.payment.views;

import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter;
import com.cydalia.mep.p2p.feature.payment.PaymentActions;

public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final EnrollFunctionAdapter callback;

    public ActionInvoker(final EnrollFunctionAdapter callback, int n) {
        this.variant = n;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Variant 0 sends PaymentActions(23), 1 sends 26, and any other number, negatives
        // included, falls to 27.
        switch (this.variant) {
            case 0:
                this.callback.invoke(new PaymentActions(23));
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(new PaymentActions(26));
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(new PaymentActions(27));
                return kotlin.Unit.INSTANCE;
        }
    }
}
