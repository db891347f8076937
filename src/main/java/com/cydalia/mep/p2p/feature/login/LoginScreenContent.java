/*
 * Supplies the login activity's view parts and their callbacks as no-argument Kotlin functions,
 * with mode picking the behaviour. Modes 0 and 7 to 12 return a built object, and modes 1 to 6
 * commit a new state to the activity's view model via commitState and return Unit. Any other mode
 * finishes the activity. The building modes create further instances with other modes as
 * callbacks, so a view built by one mode later fires another mode's action.
 */
package com.cydalia.mep.p2p.feature.login;

import com.google.firebase.crashlytics.internal.model.u0;
import com.cydalia.mep.p2p.Navigator;
import com.cydalia.mep.p2p.components.views.DeclarativeViewBuilder;
import com.cydalia.mep.p2p.components.views.PermissionSheetBuilder;
import com.cydalia.mep.p2p.components.views.ViewConfigurator;
import com.cydalia.mep.p2p.feature.enroll.ObservableBinder;
import com.cydalia.mep.p2p.feature.enroll.views.ViewBuilder;
import com.cydalia.mep.p2p.feature.login.views.LoginScreenBuilder;
import com.cydalia.mep.ui.components.LayoutsKt;
import com.cydalia.mep.ui.components.binding.IReadOnlyObservableData;
import com.cydalia.mep.ui.components.binding.ObservableData;

import fi.cydalia.mep.p2p.R;

public final class LoginScreenContent implements kotlin.jvm.functions.Function0 {
    // Selects which view part or action this instance provides
    public final int mode;

    public LoginScreenContent(ActivityLogin activityLogin, int arg1) {
        this.mode = arg1;
        this.login = activityLogin;
    }

    public final ActivityLogin login;

    @Override
    public Object invoke() {
        final String empty = "";
        final kotlin.Unit hOk = kotlin.Unit.INSTANCE;
        switch (mode) {
            case 0: {
                // Terms come from authResult only when it is NeedsTermsAndConditions, otherwise
                // the copy starts empty; an ObservableBinder for the copy is registered on the
                // state through onChange before the sheet is built.
                final IReadOnlyObservableData state = login.getDataFor(login.getViewModel());
                final LoginState2 authResult = ((AuthInfo) state.get()).authResult;
                final String terms = authResult instanceof NeedsTermsAndConditions
                        ? ((NeedsTermsAndConditions) authResult).terms : empty;
                final ObservableData termsCopy = new ObservableData<>(terms);
                state.onChange(new ObservableBinder(termsCopy, 12));
                // These go to the sheet as its fifth and fourth arguments; mode 5 commits
                // ViewBuilder(5) and mode 6 a mode-2 LoginActionHandler when called.
                LoginScreenContent linkAction = new LoginScreenContent(login, 5);
                LoginScreenContent buttonAction = new LoginScreenContent(login, 6);
                return LayoutsKt.verticalLayout(login,
                        new PermissionSheetBuilder(login, R.string.about_app_terms_and_condition, termsCopy,
                                buttonAction, linkAction));
            }
            // Mode 1 is the callback handed to mode 8's view and mode 2 the one handed to mode 9's
            // screen.
            case 1: {
                login.commitState(login.getViewModel(), new ViewBuilder(2));
                return hOk;
            }
            case 2: {
                login.commitState(login.getViewModel(), new ViewBuilder(4));
                return hOk;
            }
            case 3: {
                login.commitState(login.getViewModel(), new ViewBuilder(3));
                return hOk;
            }
            case 4: {
                login.commitState(login.getViewModel(), new LoginActionHandler(login, 3));
                return hOk;
            }
            case 5: {
                login.commitState(login.getViewModel(), new ViewBuilder(5));
                return hOk;
            }
            case 6: {
                login.commitState(login.getViewModel(), new LoginActionHandler(login, 2));
                return hOk;
            }
            case 7: {
                // Same flow as mode 0 but for the privacy policy, with modes 3 and 4 as the sheet
                // callbacks; any result other than NeedsTermsAndConditions again gives an empty
                // policy.
                final IReadOnlyObservableData state = login.getDataFor(login.getViewModel());
                final LoginState2 authResult = ((AuthInfo) state.get()).authResult;
                final String policy = authResult instanceof NeedsTermsAndConditions
                        ? ((NeedsTermsAndConditions) authResult).policy : empty;
                final ObservableData policyCopy = new ObservableData<>(policy);
                state.onChange(new ObservableBinder(policyCopy, 11));
                LoginScreenContent linkAction = new LoginScreenContent(login, 3);
                LoginScreenContent buttonAction = new LoginScreenContent(login, 4);
                return LayoutsKt.verticalLayout(login,
                        new PermissionSheetBuilder(login, R.string.about_app_privacy_policy, policyCopy,
                                buttonAction, linkAction));
            }
            case 8: {
                // getErrorDescription may return null, so the copy falls back to the empty string;
                // the mode-1 instance passed to u0.m commits ViewBuilder(2) when invoked.
                final IReadOnlyObservableData state = login.getDataFor(login.getViewModel());
                final String errorMessage = ((AuthInfo) state.get()).getErrorDescription();
                final String message = errorMessage != null ? errorMessage : empty;
                final ObservableData messageCopy = new ObservableData<>(message);
                state.onChange(new ObservableBinder(messageCopy, 13));
                return u0.m(login, messageCopy, new LoginScreenContent(login, 1));
            }
            case 9: {
                // Builds the screen variant with true as LoginScreenBuilder's flag, nesting a
                // DeclarativeViewBuilder that gets the navigator and a mode-2 callback committing
                // ViewBuilder(4).
                Navigator nav = login.getLauncher();
                LoginScreenContent loginScreenContent = new LoginScreenContent(login, 2);
                DeclarativeViewBuilder declarativeViewBuilder = new DeclarativeViewBuilder(login, loginScreenContent, nav, 7);
                return LayoutsKt.frameLayout(login, new LoginScreenBuilder(login, true, declarativeViewBuilder));
            }
            case 10: {
                // Variant with false as the flag; its ViewConfigurator receives a mode-1
                // LoginActionHandler instead of a nested instance of this class.
                LoginActionHandler loginActionHandler = new LoginActionHandler(login, 1);
                ViewConfigurator viewConfigurator = new ViewConfigurator(login, 8, loginActionHandler);
                return LayoutsKt.frameLayout(login, new LoginScreenBuilder(login, false, viewConfigurator));
            }
            // Modes 11 and 12 run identical code, each call passing fresh observables that start
            // at 0 and -1.
            case 11: {
                return com.urbanairship.util.c.q(login, new ObservableData<>(0), new ObservableData<>(-1));
            }
            case 12: {
                return com.urbanairship.util.c.q(login, new ObservableData<>(0), new ObservableData<>(-1));
            }
            default: {
                // Reached for any mode outside 0 to 12; after finishing the activity, control
                // leaves the switch and returns Unit.
                login.finish();
            }
        }
        return hOk;
    }

}
