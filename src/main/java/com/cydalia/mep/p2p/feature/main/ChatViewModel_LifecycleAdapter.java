/*
 * Forwards lifecycle events to a MainPresenter, calling the presenter method that matches each of
 * five events: create, start, resume, stop and destroy.
 */
package com.cydalia.mep.p2p.feature.main;

import androidx.lifecycle.Y;

public class ChatViewModel_LifecycleAdapter implements androidx.lifecycle.i {
    public final MainPresenter target;

    public ChatViewModel_LifecycleAdapter(MainPresenter mainPresenter) {
        this.target = mainPresenter;
    }

    @Override
    public final void a(androidx.lifecycle.n event, boolean onAny, Y logger) {
        // With a null third argument, every matching event is forwarded. With a non-null one, its
        // a() must return true for the method name first, or the call is skipped.
        boolean hasLogger = logger != null;
        // A call flagged onAny forwards nothing, whatever the event.
        if (onAny) {
            return;
        }
        // Events other than these five leave the presenter untouched.
        if (event == androidx.lifecycle.n.ON_CREATE) {
            if (hasLogger && !logger.a("onCreate")) {
                return;
            }
            this.target.onCreate();
        } else if (event == androidx.lifecycle.n.ON_START) {
            if (hasLogger && !logger.a("onStart")) {
                return;
            }
            this.target.onStart();
        } else if (event == androidx.lifecycle.n.ON_RESUME) {
            if (hasLogger && !logger.a("onResume")) {
                return;
            }
            this.target.onResume();
        } else if (event == androidx.lifecycle.n.ON_STOP) {
            if (hasLogger && !logger.a("onStop")) {
                return;
            }
            this.target.onStop();
        } else if (event == androidx.lifecycle.n.ON_DESTROY) {
            if (hasLogger && !logger.a("onDestroy")) {
                return;
            }
            this.target.onDestroy();
        }
    }
}
