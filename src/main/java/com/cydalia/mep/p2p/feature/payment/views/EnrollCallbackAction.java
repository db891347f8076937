package com.cydalia.mep.p2p.feature.payment.views;

import com.cydalia.mep.p2p.components.views.ViewBuilderFunction;
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter;
import com.cydalia.mep.ui.components.binding.ObservableData;

/**
 * Zero-argument action that wraps the four observables in a ViewBuilderFunction and hands it to
 * callback.
 */
public final class EnrollCallbackAction implements kotlin.jvm.functions.a {
    public final EnrollFunctionAdapter callback;
    public final ObservableData first;
    public final ObservableData second;
    public final ObservableData third;
    public final ObservableData fourth;

    public EnrollCallbackAction(
            EnrollFunctionAdapter callback,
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
    public Object a() {
        ObservableData amount = this.second;
        ObservableData uiPrecision = this.third;
        ObservableData precision = this.fourth;
        ObservableData uiAmount = this.first;

        // The fields are named only by position. The order uiAmount, amount, uiPrecision,
        // precision must match the constructor's parameters, and the trailing 11 is passed
        // unchanged.
        callback.invoke(new ViewBuilderFunction(uiAmount, amount, uiPrecision, precision, 11));
        return kotlin.h.a;
    }
}
