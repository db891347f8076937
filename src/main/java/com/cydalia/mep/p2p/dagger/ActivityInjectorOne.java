/*
 * Fills the fields of seven activity types from a shared P2pComponent. inject switches on the
 * index fixed at construction and casts the activity to the type of that branch. It assigns each
 * field either from a create method on the component or from one of its providers, casting the
 * Object that get returns. The index must match the activity passed in: ActivityInjectorFactory
 * pairs them, and a mismatch throws ClassCastException at the activity cast.
 */
package com.cydalia.mep.p2p.dagger;

import android.app.Activity;

import com.cydalia.mep.p2p.TealiumTracker;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity;
import com.cydalia.mep.p2p.feature.about_app.AboutViewModel;
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication;
import com.cydalia.mep.p2p.feature.communication.CommunicationEntryOpener;
import com.cydalia.mep.p2p.feature.communication.CommunicationViewModel;
import com.cydalia.mep.p2p.feature.login.ActivityTermsUpdated;
import com.cydalia.mep.p2p.feature.login.LoginReducer;
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount;
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin;
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler;
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity;
import com.cydalia.mep.p2p.network.NetworkErrorHandler;
import com.cydalia.mep.p2p.network.auth.AccessTokenManager;
import com.cydalia.mep.p2p.feature.notification.AirshipHelper;
import com.cydalia.mep.p2p.service.SessionCleaner;
import com.cydalia.mep.p2p.service.AppSettings;
import com.cydalia.mep.p2p.service.ProfileRepository;

import java.util.Objects;

public final class ActivityInjectorOne implements dagger.android.AndroidInjector<Activity> {

    /**
     * Chooses the branch in inject: 0 AboutAppActivity, 1 ActivityCommunication, 2
     * ActivityRemoveAccount, 3 ActivityTermsUpdated, 4 ActivityCheckPin.BeforeChange, 5
     * DevSettingsActivity, and any other value ActivityCheckPin.OnLock.
     */
    public final int index;
    public final P2pComponent component;

    public ActivityInjectorOne(P2pComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * Only assigns fields and reads nothing back from the activity. Calling it again replaces each
     * injected field with whatever the component supplies on that call.
     */
    @Override
    public final void inject(Activity activity) {
        switch (index) {
            case 0:
                AboutAppActivity aboutAppActivity = (AboutAppActivity) activity;
                aboutAppActivity.securityManager = component.createSecurityManager();
                // Each provider value is cast to the field's type, so a provider wired to the
                // wrong binding fails here with ClassCastException rather than when the field is
                // used.
                aboutAppActivity.viewModel =
                        (AboutViewModel) component
                                .aboutAppViewModelProvider
                                .get();
                break;
            case 1:
                ActivityCommunication c = (ActivityCommunication) activity;
                c.launcher = component.createSecurityManager();
                c.model = (CommunicationViewModel) component.communicationViewModelProvider.get();
                c.notificationManager = (PushNotificationHandler) component.pushNotificationProvider.get();
                // Built with its own createSecurityManager call rather than reusing
                // c.launcher from the line above.
                c.entryOpener =
                        new CommunicationEntryOpener(
                                component.createSecurityManager(),
                                (ProfileRepository) component.profileRepositoryProvider.get());
                break;
            case 2:
                ActivityRemoveAccount a = (ActivityRemoveAccount) activity;
                a.launcher = component.createSecurityManager();
                a.app = (TealiumTracker) component.tealiumTrackerProvider.get();
                a.api = component.createNetworkClient();
                break;
            case 3:
                ActivityTermsUpdated td = (ActivityTermsUpdated) activity;
                td.launcher = component.createSecurityManager();
                td.viewModel =
                        (LoginReducer) component.loginReducerProvider.get();
                break;
            case 4:
                // BeforeChange gets the same three fields as the OnLock default branch: launcher,
                // pinCodeManager typed as SessionCleaner, and analytics.
                ActivityCheckPin.BeforeChange bch =
                        (ActivityCheckPin.BeforeChange) activity;
                bch.launcher = component.createSecurityManager();
                bch.pinCodeManager = (SessionCleaner) component.sessionCleanerProvider.get();
                ProfileRepository beforeChangeRepository =
                        (ProfileRepository) component.profileRepositoryProvider.get();
                bch.analytics = (TealiumTracker) component.tealiumTrackerProvider.get();
                break;
            case 5:
                // DevSettingsActivity gets the widest set here: network client, service locator,
                // settings, session cleaner, Airship helper, event bus, lazy push handler and
                // token manager.
                DevSettingsActivity ds = (DevSettingsActivity) activity;
                ds.apiClient = component.createNetworkClient();
                ProfileRepository devSettingsRepository =
                        (ProfileRepository) component.profileRepositoryProvider.get();
                ds.networkService = component.createServiceLocator();
                ds.settingsManager = (AppSettings) component.appSettingsProvider.get();
                component.createSecurityManager();
                ds.appDataStore =
                        (SessionCleaner) component.sessionCleanerProvider
                                .get();
                ds.notificationManager =
                        (AirshipHelper) component.airshipHelperProvider.get();
                ds.eventBus = (org.greenrobot.eventbus.EventBus) component.eventBusProvider.get();
                // When the provider is not already lazy, DoubleCheck.lazy wraps it: the first get
                // on ds.lazyInjector calls the provider, and later calls return that same cached
                // value. requireNonNull makes a null provider fail here with NullPointerException.
                ProvidersFactory pushNotificationProvider = component.pushNotificationProvider;
                // Reuses the provider when it is already lazy, otherwise wraps it in a lazy holder
                ds.lazyInjector = (Object) pushNotificationProvider instanceof dagger.Lazy
                        ? (dagger.Lazy) (Object) pushNotificationProvider
                        : (dagger.Lazy) dagger.internal.DoubleCheck.lazy(Objects.requireNonNull(pushNotificationProvider));
                ds.authenticator = (AccessTokenManager) component.accessTokenManagerProvider.get();
                NetworkErrorHandler networkErrorHandler =
                        (NetworkErrorHandler) component.networkErrorHandlerProvider.get();
                break;
            // Covers index 6 from ActivityInjectorFactory and any other value not matched above.
            default:
                ActivityCheckPin.OnLock ol = (ActivityCheckPin.OnLock) activity;
                ol.launcher = component.createSecurityManager();
                ol.pinCodeManager = (SessionCleaner) component.sessionCleanerProvider.get();
                ProfileRepository onLockRepository =
                        (ProfileRepository) component.profileRepositoryProvider.get();
                ol.analytics = (TealiumTracker) component.tealiumTrackerProvider.get();
                break;
        }
    }
}
