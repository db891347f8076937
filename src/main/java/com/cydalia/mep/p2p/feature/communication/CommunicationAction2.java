/*
 * Gathers several callbacks of one ActivityCommunication into a single no-argument function, with
 * kind choosing the branch each time invoke runs. Kind 0 and every kind other than 0, 1 and 2
 * commit a new state built from the screen's model. Kind 1 builds a vertical layout. Kind 2 builds
 * an input seeded from the screen state's error description and hands it a kind-3 instance as its
 * callback.
 */
package com.cydalia.mep.p2p.feature.communication;

import com.google.firebase.crashlytics.internal.model.u0;
import com.cydalia.mep.p2p.components.views.DataBinder;
import com.cydalia.mep.p2p.feature.about_app.TopSpacingAction;
import com.cydalia.mep.ui.components.LayoutsKt;
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;
import com.cydalia.mep.ui.components.binding.ObservableData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks of the communication screen, selected by {@code kind}.
 */
public final class CommunicationAction2 implements Function0 {
    public final int kind;
    public final ActivityCommunication communication;

    public CommunicationAction2(ActivityCommunication communication, int kind) {
        this.kind = kind;
        this.communication = communication;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ActivityCommunication communication = this.communication;
        switch (kind) {
            case 0:
                {
                    communication.commitState(communication.getModel(), new TopSpacingAction(5));
                    return unit;
                }
            case 1:
                {
                    return LayoutsKt.verticalLayout(communication, new CommunicationUi(communication, 6));
                }
            case 2:
                {
                    IReadOnlyObservableData state = communication.getDataFor(communication.getModel());
                    String text = ((ScreenState) state.get()).getErrorDescription();
                    // A null error description becomes an empty string, so the observable input
                    // never starts out null.
                    String initialText = text == null ? "" : text;
                    ObservableData input = new ObservableData<>(initialText);
                    // Registers a DataBinder that wraps the input as a change listener on the
                    // screen state, so the input can follow later state changes and not only the
                    // starting text.
                    state.onChange(new DataBinder(input, 7));
                    // The nested kind-3 instance falls into the default branch, so it commits the
                    // same state change as any other unlisted kind.
                    return u0.m(communication, input, new CommunicationAction2(communication, 3));
                }
            default:
                {
                    communication.commitState(communication.getModel(), new TopSpacingAction(2));
                    return unit;
                }
        }
    }
}
