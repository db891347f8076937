/*
 * No-argument function that reads the stored observable's current value and passes it to the
 * stored callback, returning Unit.
 */
package com.cydalia.mep.p2p.feature.recipient.views;

import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;

import kotlin.jvm.functions.Function1;

public final class ObservableCallback implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Function1 callback;
    public final IReadOnlyObservableData data;

    public ObservableCallback(final Function1 callback, final IReadOnlyObservableData data, int n) {
        this.variant = n;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        // Both branches behave the same, so the variant has no effect; the value is read at each
        // call, never cached at construction.
        switch (this.variant) {
            case 0: {
                final Object value = this.data.get();
                this.callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final Object value = this.data.get();
                this.callback.invoke(value);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
