package com.cydalia.mep.p2p.dagger;

import android.app.Activity;

import com.cydalia.mep.p2p.AppTracker;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity;
import com.cydalia.mep.p2p.feature.about_app.AboutAppViewModel;
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication;
import com.cydalia.mep.p2p.feature.communication.CommunicationEntryOpener;
import com.cydalia.mep.p2p.feature.communication.CommunicationViewModel;
import com.cydalia.mep.p2p.feature.login.ActivityTermsUpdated;
import com.cydalia.mep.p2p.feature.login.LoginReducer;
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount;
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin;
import com.cydalia.mep.p2p.feature.notification.AirshipHelper;
import com.cydalia.mep.p2p.feature.notification.AppNotificationManager;
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity;
import com.cydalia.mep.p2p.network.NetworkErrorHandler;
import com.cydalia.mep.p2p.network.auth.Authenticator;
import com.cydalia.mep.p2p.service.PinCodeManager;
import com.cydalia.mep.p2p.service.SettingsManager;
import com.cydalia.mep.p2p.service.UserInfoRepository;

import java.util.Objects;

/**
 * Fills the fields of six activity types, picked by index. 0 is AboutAppActivity, 1
 * ActivityCommunication, 2 ActivityRemoveAccount, 3 ActivityTermsUpdated, 4
 * ActivityCheckPin.BeforeChange and 5 DevSettingsActivity. Every other value is
 * ActivityCheckPin.OnLock.
 */
public final class ActivityInjectorOne implements dagger.android.b {

    public final int index;
    public final P2pComponent component;

    public ActivityInjectorOne(P2pComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final void d(Activity activity) {
        // The cast in each branch throws ClassCastException when the activity does not match the
        // index. That happens before any field is written, so a mismatch leaves the activity
        // untouched.
        switch (index) {
            case 0:
                AboutAppActivity aboutAppActivity = (AboutAppActivity) activity;
                aboutAppActivity.securityManager = component.createSecurityManager();
                aboutAppActivity.viewModel =
                        (AboutAppViewModel) component
                                .aboutAppViewModelProvider
                                .get();
                break;
            case 1:
                ActivityCommunication c = (ActivityCommunication) activity;
                c.securityManager = component.createSecurityManager();
                c.model = (CommunicationViewModel) component.communicationViewModelProvider.get();
                c.notificationManager = (AirshipHelper) component.pushNotificationProvider.get();
                // Built with its own createSecurityManager call rather than reusing
                // c.securityManager from the line above.
                c.entryOpener =
                        new CommunicationEntryOpener(
                                component.createSecurityManager(),
                                (UserInfoRepository) component.userInfoRepositoryProvider.get());
                break;
            case 2:
                ActivityRemoveAccount a = (ActivityRemoveAccount) activity;
                a.securityManager = component.createSecurityManager();
                a.app = (AppTracker) component.appTrackerProvider.get();
                a.api = component.createNetworkClient();
                break;
            case 3:
                ActivityTermsUpdated td = (ActivityTermsUpdated) activity;
                td.securityManager = component.createSecurityManager();
                td.viewModel =
                        (LoginReducer) component.loginReducerProvider.get();
                break;
            case 4:
                // BeforeChange and OnLock (the default branch) receive the same three fields from
                // the same providers.
                ActivityCheckPin.BeforeChange bch =
                        (ActivityCheckPin.BeforeChange) activity;
                bch.securityManager = component.createSecurityManager();
                bch.pinCodeManager = (PinCodeManager) component.pinCodeManagerProvider.get();
                UserInfoRepository beforeChangeRepository =
                        (UserInfoRepository) component.userInfoRepositoryProvider.get();
                bch.tealiumTracker = (AppTracker) component.appTrackerProvider.get();
                break;
            case 5:
                DevSettingsActivity ds = (DevSettingsActivity) activity;
                ds.apiClient = component.createNetworkClient();
                UserInfoRepository devSettingsRepository =
                        (UserInfoRepository) component.userInfoRepositoryProvider.get();
                ds.networkService = component.createServiceLocator();
                ds.settingsManager = (SettingsManager) component.settingsManagerProvider.get();
                component.createSecurityManager();
                ds.appDataStore =
                        (PinCodeManager) component.pinCodeManagerProvider
                                .get();
                ds.notificationManager =
                        (AppNotificationManager) component.appNotificationManagerProvider.get();
                ds.eventBus = (org.greenrobot.eventbus.d) component.eventBusProvider.get();
                // The provider field itself is taken, not get(), so no push notification object is
                // created at this step.
                ProvidersFactory pushNotificationProvider = component.pushNotificationProvider;
                // Reuses the provider when it is already lazy, otherwise wraps it in a lazy holder
                ds.lazyInjector = (Object) pushNotificationProvider instanceof dagger.a
                        ? (dagger.a) (Object) pushNotificationProvider
                        : new dagger.internal.a(Objects.requireNonNull(pushNotificationProvider));
                ds.authenticator = (Authenticator) component.authenticatorProvider.get();
                NetworkErrorHandler networkErrorHandler =
                        (NetworkErrorHandler) component.networkErrorHandlerProvider.get();
                break;
            // Every index other than 0 to 5 is treated as OnLock. ActivityInjectorFactory passes
            // 6.
            default:
                ActivityCheckPin.OnLock ol = (ActivityCheckPin.OnLock) activity;
                ol.securityManager = component.createSecurityManager();
                ol.pinCodeManager = (PinCodeManager) component.pinCodeManagerProvider.get();
                UserInfoRepository onLockRepository =
                        (UserInfoRepository) component.userInfoRepositoryProvider.get();
                ol.tealiumTracker = (AppTracker) component.appTrackerProvider.get();
                break;
        }
    }
}
