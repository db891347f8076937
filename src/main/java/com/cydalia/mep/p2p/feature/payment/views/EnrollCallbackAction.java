package com.cydalia.mep.p2p.feature.payment.views;

import com.cydalia.mep.p2p.components.views.ViewBuilderFunction;
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter;
import com.cydalia.mep.ui.components.binding.ObservableData;

/**
 * Zero-argument action that wraps the four observables in a ViewBuilderFunction and hands it to
 * callback.
 */
public final class EnrollCallbackAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final ObservableData first;
    public final ObservableData second;
    public final ObservableData third;
    public final ObservableData fourth;

    public EnrollCallbackAction(
            kotlin.jvm.functions.Function1 callback,
            ObservableData uiAmount,
            ObservableData amount,
            ObservableData uiPrecision,
            ObservableData precision) {
        this.callback = callback;
        this.first = uiAmount;
        this.second = amount;
        this.third = uiPrecision;
        this.fourth = precision;
    }

    @Override
    public Object invoke() {
        ObservableData amount = this.second;
        ObservableData uiPrecision = this.third;
        ObservableData precision = this.fourth;
        ObservableData uiAmount = this.first;

        // The fields are named only by position: the payment, the amount, the reference and the
        // message, as the payment form's next button passes them. ViewBuilderFunction 11 copies
        // its third observable into the message and its fourth into the reference number, so the
        // last two are passed in reverse.
        callback.invoke(new ViewBuilderFunction(uiAmount, amount, precision, uiPrecision, 11));
        return kotlin.Unit.INSTANCE;
    }
}
