/*
 * Decides, for each Activity handed to the createSubscriber hook of EventBusActivityCallbacks,
 * whether to build a TermsUpdatedSubscriber on the shared Navigator or return null for no
 * subscriber.
 */
package com.cydalia.mep.p2p.middleware;

import android.app.Activity;

import com.cydalia.mep.p2p.Navigator;
import com.cydalia.mep.p2p.feature.enroll.views.EnrollViewUtils;
import com.cydalia.mep.p2p.feature.login.ActivityTermsUpdated;
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity;
import com.cydalia.mep.p2p.middleware.base.EventBusActivityCallbacks;

public final class ActivityMiddlewareFactory extends EventBusActivityCallbacks {
    /**
     * The same Navigator goes into every subscriber this factory creates; each qualifying call
     * builds a new TermsUpdatedSubscriber around it.
     */
    public final Navigator engine;

    public ActivityMiddlewareFactory(Navigator navigationEngine) {
        this.engine = navigationEngine;
    }

    @Override // com.cydalia.mep.p2p.middleware.base.EventBusActivityCallbacks
    public final Object createSubscriber(Activity activity) {
        boolean qualifies = com.google.firebase.b.A(activity);
        if (qualifies || (activity instanceof DevSettingsActivity)) {
            // The outer test already holds here, so only the exclusions matter: a
            // DevSettingsActivity qualifies even when b.A returns false, while PIN activities and
            // ActivityTermsUpdated itself always get null.
            if ((qualifies || (activity instanceof DevSettingsActivity)) && !EnrollViewUtils.isPinActivity(activity) && !(activity instanceof ActivityTermsUpdated)) {
                return new TermsUpdatedSubscriber(this.engine);
            }
            return null;
        }
        return null;
    }
}
