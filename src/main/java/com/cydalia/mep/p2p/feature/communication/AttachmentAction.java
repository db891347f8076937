/*
 * Wraps a listener and an observable value as a no-argument callback: each call reads the value's
 * current content and passes it to the listener along with an item action chosen from kind.
 */
package com.cydalia.mep.p2p.feature.communication;

import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachmentAction implements Function0 {
    public final int kind;

    public final CommunicationActionReference listener;

    public final IReadOnlyObservableData data;

    public AttachmentAction(CommunicationActionReference listener, IReadOnlyObservableData data, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reports SHOW_DETAILS, and every other kind, including negative ones, reports
        // SHOW_ATTACHMENT. Because data.get() runs at call time, the listener always sees the
        // latest value.
        switch (kind) {
            case 0:
                {
                    ItemAction action = ItemAction.SHOW_DETAILS;
                    listener.invoke(data.get(), action);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ItemAction action = ItemAction.SHOW_ATTACHMENT;
                    listener.invoke(data.get(), action);
                    return Unit.INSTANCE;
                }
        }
    }
}
