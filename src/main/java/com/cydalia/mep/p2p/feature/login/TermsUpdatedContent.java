/*
 * Supplies the terms-updated activity's view parts and callbacks as no-argument Kotlin functions
 * chosen by mode. Modes 1 to 5 return built objects, and mode 0 finishes the activity. Mode 6,
 * mode 7 and any value outside 0 to 7 commit a ViewBuilder to the view model and return Unit.
 * Modes 1, 4 and 5 give their views new instances of this class with modes 6, 8 and 7 as
 * callbacks.
 */
package com.cydalia.mep.p2p.feature.login;

import com.google.firebase.crashlytics.internal.model.u0;
import com.cydalia.mep.p2p.components.views.PermissionSheetBuilder;
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder;
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder;
import com.cydalia.mep.ui.components.LayoutsKt;
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;
import com.cydalia.mep.ui.components.binding.ObservableData;

import fi.cydalia.mep.p2p.R;

public final class TermsUpdatedContent implements kotlin.jvm.functions.Function0 {
    // Selects which view part or action this instance provides
    public final int mode;

    public TermsUpdatedContent(ActivityTermsUpdated activity, int arg1) {
        this.mode = arg1;
        this.screen = activity;
    }

    public final ActivityTermsUpdated screen;

    @Override
    public Object invoke() {
        final kotlin.Unit hOk = kotlin.Unit.INSTANCE;
        switch (mode) {
            case 0: {
                screen.finish();
                return hOk;
            }
            case 1: {
                final IReadOnlyObservableData state = screen.getDataFor(screen.getViewModel());
                // A null error description becomes the empty string; the mode-6 callback passed to
                // u0.m commits ViewBuilder(11).
                final String errorMessage = ((TermsInfo) state.get()).getErrorDescription();
                final String message = errorMessage == null ? "" : errorMessage;
                final ObservableData messageCopy = new ObservableData<>(message);
                state.onChange(new ObservableBinder(messageCopy, 18));
                return u0.m(screen, messageCopy, new TermsUpdatedContent(screen, 6));
            }
            // Modes 2 and 3 run identical code, making the same call with null, null and 3 on each
            // invoke.
            case 2: {
                return com.urbanairship.util.c.r(screen, null, null, 3);
            }
            case 3: {
                return com.urbanairship.util.c.r(screen, null, null, 3);
            }
            case 4: {
                final ActivityTermsUpdated activity = screen;
                final IReadOnlyObservableData state = activity.getDataFor(activity.getViewModel());
                // Unlike mode 1, terms are copied as read with no null fallback. The sheet gets
                // null as its fourth argument and a mode-8 link callback, which falls to the
                // default branch and commits ViewBuilder(10).
                final String terms = ((TermsInfo) state.get()).terms;
                final ObservableData termsCopy = new ObservableData<>(terms);
                state.onChange(new ObservableBinder(termsCopy, 17));
                TermsUpdatedContent linkAction = new TermsUpdatedContent(activity, 8);
                return LayoutsKt.verticalLayout(activity,
                        new PermissionSheetBuilder(activity, R.string.about_app_terms_and_condition, termsCopy, null, linkAction));

            }
            case 5: {
                final ActivityTermsUpdated activity = screen;
                final IReadOnlyObservableData state = activity.getDataFor(activity.getViewModel());
                // Policy counterpart of mode 4, with a mode-7 callback that commits
                // ViewBuilder(9).
                final String policy = ((TermsInfo) state.get()).policy;
                final ObservableData policyCopy = new ObservableData<>(policy);
                state.onChange(new ObservableBinder(policyCopy, 16));
                TermsUpdatedContent linkAction = new TermsUpdatedContent(activity, 7);
                return LayoutsKt.verticalLayout(activity,
                        new PermissionSheetBuilder(activity, R.string.about_app_privacy_policy, policyCopy, null, linkAction));
            }
            case 6: {
                screen.commitState(screen.getViewModel(), new ViewBuilder(11));
                return hOk;
            }
            case 7: {
                screen.commitState(screen.getViewModel(), new ViewBuilder(9));
                return hOk;
            }
            default: {
                // Handles mode 8, the terms sheet's callback, and any value outside 0 to 7, then
                // leaves the switch and returns Unit.
                screen.commitState(screen.getViewModel(), new ViewBuilder(10));
            }
        }
        return hOk;
    }

}
