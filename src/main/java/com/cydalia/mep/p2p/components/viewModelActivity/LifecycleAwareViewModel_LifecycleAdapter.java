/*
 * Forwards lifecycle events to a ViewModelObserver: ON_CREATE calls its onCreate and ON_DESTROY
 * its onDestroy, and other events are ignored. When a MethodCallsLogger is supplied, it must
 * approve each call by name first.
 */
package com.cydalia.mep.p2p.components.viewModelActivity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LifecycleAwareViewModel_LifecycleAdapter implements GeneratedAdapter {
    /**
     * Receives every approved call; set once in the constructor.
     */
    public final ViewModelObserver mReceiver;

    public LifecycleAwareViewModel_LifecycleAdapter(ViewModelObserver viewModelObserver) {
        this.mReceiver = viewModelObserver;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger, every matching call goes through. With a logger, a call goes through
        // only when approveCall(name, type) returns true.
        int noLogger = 1;
        if (logger != null) {
            noLogger = 0;
        }
        // Calls flagged onAny are skipped entirely, since the receiver only handles ON_CREATE and
        // ON_DESTROY.
        if (!onAny) {
            Lifecycle.Event createEvent = Lifecycle.Event.ON_CREATE;
            ViewModelObserver viewModelObserver = this.mReceiver;
            if (event == createEvent) {
                if (noLogger != 0 || logger.approveCall("onCreate", 1)) {
                    viewModelObserver.onCreate();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY && (noLogger != 0 || logger.approveCall("onDestroy", 1))) {
                viewModelObserver.onDestroy();
            }
        }
    }
}
