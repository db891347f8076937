/*
 * Ties an ObservableData to a NotificationResultMapper and subscribes to the observable's changes
 * with a DispatchingLambda that holds this binding. items starts empty, value starts null, and
 * listener is a ViewBindingDispatcher built with id 0.
 */
package com.cydalia.mep.p2p.components;

import com.cydalia.mep.npay.nasa.DispatchingLambda;
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper;
import com.cydalia.mep.ui.components.binding.ObservableData;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class ObservableBinding {
    public final NotificationResultMapper notifier;
    public final ObservableData observable;
    public final ArrayList items = new ArrayList<>();
    public final Function2 listener = new ViewBindingDispatcher(0);
    public Object value;

    public ObservableBinding(ObservableData observableData, NotificationResultMapper notificationResultMapper) {
        this.observable = observableData;
        this.notifier = notificationResultMapper;
        // Registration comes last. Field initialisers run before the constructor body, so a
        // callback fired inside onChange already sees both fields, items and listener set.
        observableData.onChange(new DispatchingLambda(1, this));
    }
}
