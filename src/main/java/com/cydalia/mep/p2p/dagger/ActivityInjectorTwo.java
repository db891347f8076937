/*
 * Fills the fields of seven activity types from the shared P2pComponent, choosing the branch by
 * the index ActivityInjectorFactory passed in. Each branch casts the activity, then most assign a
 * security manager from createSecurityManager plus any providers they need. A wrong index for the
 * activity throws ClassCastException at the cast.
 */
package com.cydalia.mep.p2p.dagger;

import android.app.Activity;

import com.cydalia.mep.p2p.TealiumTracker;
import com.cydalia.mep.p2p.InitActivity;
import com.cydalia.mep.p2p.feature.contact.AnonymousContactActivity;
import com.cydalia.mep.p2p.feature.contact.ContactActivity;
import com.cydalia.mep.p2p.feature.mydetails.ActivityLanguageSettings;
import com.cydalia.mep.p2p.feature.mydetails.DetailsPresenter;
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth;
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager;
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin;
import com.cydalia.mep.p2p.feature.psd2.PSD2Activity;
import com.cydalia.mep.p2p.service.SessionCleaner;
import com.cydalia.mep.p2p.service.ScreenLockManager;
import com.cydalia.mep.p2p.service.ProfileRepository;

public final class ActivityInjectorTwo implements dagger.android.AndroidInjector<Activity> {

    /**
     * Branch selector: 0 ActivityBiometricAuth, 1 ActivityLanguageSettings, 2 ActivitySetPin, 3
     * AnonymousContactActivity, 4 ContactActivity, 5 InitActivity, and anything else PSD2Activity.
     */
    public final int index;

    public final P2pComponent component;

    public ActivityInjectorTwo(P2pComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final void inject(Activity activity) {
        switch (index) {
            case 0:
                // The only branch here that makes no createSecurityManager call; both of its
                // fields come from providers.
                ActivityBiometricAuth ba = (ActivityBiometricAuth) activity;
                ba.biometricAuthManager =
                        (BiometricAuthManager) component.biometricAuthManagerProvider.get();
                ba.screenLockManager = (ScreenLockManager) component.screenLockManagerProvider.get();
                break;
            case 1:
                ActivityLanguageSettings activityLanguageSettings =
                        (ActivityLanguageSettings) activity;
                activityLanguageSettings.launcher = component.createSecurityManager();
                activityLanguageSettings.model = (DetailsPresenter) component.detailsPresenterProvider.get();
                break;
            case 2:
                ActivitySetPin activitySetPin = (ActivitySetPin) activity;
                activitySetPin.launcher = component.createSecurityManager();
                activitySetPin.pinCodeManager = (SessionCleaner) component.sessionCleanerProvider.get();
                break;
            case 3:
                AnonymousContactActivity aca = (AnonymousContactActivity) activity;
                aca.securityManager = component.createSecurityManager();
                break;
            case 4:
                ContactActivity ca = (ContactActivity) activity;
                ca.securityManager = component.createSecurityManager();
                break;
            case 5:
                // InitActivity's userManager comes from profileRepositoryProvider, typed as the
                // service ProfileRepository.
                InitActivity ia = (InitActivity) activity;
                ia.launcher = component.createSecurityManager();
                ia.userManager = (ProfileRepository) component.profileRepositoryProvider.get();
                ia.analytics = (TealiumTracker) component.tealiumTrackerProvider.get();
                break;
            // Reached by index 6 from the factory and by any other unmatched value.
            default:
                PSD2Activity psd2 = (PSD2Activity) activity;
                psd2.launcher = component.createSecurityManager();
                break;
        }
    }
}
