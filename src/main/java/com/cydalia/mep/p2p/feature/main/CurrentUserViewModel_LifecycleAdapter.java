/*
 * Forwards only the resume and destroy lifecycle events to a MainUserProfileObserver; any other
 * event, and any call flagged onAny, does nothing.
 */
package com.cydalia.mep.p2p.feature.main;

import androidx.lifecycle.Y;

public class CurrentUserViewModel_LifecycleAdapter implements androidx.lifecycle.i {
    public final MainUserProfileObserver target;

    public CurrentUserViewModel_LifecycleAdapter(MainUserProfileObserver mainUserProfileObserver) {
        this.target = mainUserProfileObserver;
    }

    @Override
    public final void a(androidx.lifecycle.n event, boolean onAny, Y logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // A non-null third argument gates each call: if its a() returns false for the method name,
        // the observer method is not called.
        if (event == androidx.lifecycle.n.ON_DESTROY) {
            if (hasLogger && !logger.a("onDestroy")) {
                return;
            }
            this.target.onDestroy();
        } else if (event == androidx.lifecycle.n.ON_RESUME) {
            if (hasLogger && !logger.a("onResume")) {
                return;
            }
            this.target.onResume();
        }
    }
}
