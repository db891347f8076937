/*
 * Maps a fixed activity index to the injector that fills that activity's fields. create switches
 * on the index given at construction, casts the incoming activity to the type that index expects,
 * and returns a new injector. Most indices get an ActivityInjectorOne, ActivityInjectorTwo or
 * ActivityInjectorThree, with a second index that picks the branch inside that injector. Seven
 * indices instead get an ActivityInjector or ActivityInjector2 that is handed the activity itself.
 * The component passed in is shared by every injector this factory creates.
 */
package com.cydalia.mep.p2p.dagger;

import android.app.Activity;

import com.cydalia.mep.p2p.InitActivity;
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity;
import com.cydalia.mep.p2p.feature.about_app.AboutAppActivity;
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity;
import com.cydalia.mep.p2p.feature.communication.ActivityCommunication;
import com.cydalia.mep.p2p.feature.contact.AnonymousContactActivity;
import com.cydalia.mep.p2p.feature.contact.ContactActivity;
import com.cydalia.mep.p2p.feature.enroll.ActivityEnrollment;
import com.cydalia.mep.p2p.feature.login.ActivityLogin;
import com.cydalia.mep.p2p.feature.login.ActivityTermsUpdated;
import com.cydalia.mep.p2p.feature.main.ActivityMain;
import com.cydalia.mep.p2p.feature.mydetails.ActivityChangePhoneNumber;
import com.cydalia.mep.p2p.feature.mydetails.ActivityLanguageSettings;
import com.cydalia.mep.p2p.feature.mydetails.ActivityMyAccounts;
import com.cydalia.mep.p2p.feature.mydetails.ActivityRemoveAccount;
import com.cydalia.mep.p2p.feature.mydetails.ActivitySettings;
import com.cydalia.mep.p2p.feature.mydetails.biometric.ActivityBiometricAuth;
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivityCheckPin;
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin;
import com.cydalia.mep.p2p.feature.payment.ActivityPayment;
import com.cydalia.mep.p2p.feature.payment.ActivityPaymentDetails;
import com.cydalia.mep.p2p.feature.payment.ActivitySignPayment;
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity;
import com.cydalia.mep.p2p.feature.psd2.ActivityPSD2Signing;
import com.cydalia.mep.p2p.feature.psd2.PSD2Activity;
import com.cydalia.mep.p2p.feature.qrcode.QrScanActivity;
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity;

/** Creates the injector for each {@link android.app.Activity} by its index. */
public final class ActivityInjectorFactory implements dagger.android.AndroidInjector.Factory<Activity> {
    /**
     * Selects the switch branch in create. Values 0 to 26 have their own case, and any other
     * value, 27 included, falls to the QrScanActivity branch.
     */
    public final int index;
    /**
     * Handed unchanged to every injector created, so all injectors from this factory resolve
     * dependencies against the same component.
     */
    public final P2pComponent component;

    public ActivityInjectorFactory(P2pComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * Builds a new injector on every call; nothing is cached. The index pair fixed in each case
     * must agree with the branches in the target injector. For example, index 3 casts to
     * ActivityCommunication and builds ActivityInjectorOne with 1, whose case 1 casts to
     * ActivityCommunication again. A mismatched pair would only fail later, inside inject.
     */
    @Override
    public final dagger.android.AndroidInjector<Activity> create(Activity activity) {
        switch (index) {
            case 0:
                // Each cast throws ClassCastException at once when the activity is not the type
                // this index serves, before any injector is built.
                AboutAppActivity about = (AboutAppActivity) activity;
                return new ActivityInjectorOne(component, 0);
            case 1:
                ActivityBiometricAuth bAuth = (ActivityBiometricAuth) activity;
                return new ActivityInjectorTwo(component, 0);
            case 2:
                ActivityChangePhoneNumber cpn = (ActivityChangePhoneNumber) activity;
                return new ActivityInjectorThree(component, 0);
            case 3:
                ActivityCommunication communication = (ActivityCommunication) activity;
                return new ActivityInjectorOne(component, 1);
            case 4:
                ActivityEnrollment enrollment = (ActivityEnrollment) activity;
                // Unlike the index-driven injectors, ActivityInjector and ActivityInjector2
                // receive the cast activity, so their target is fixed when they are built.
                return new ActivityInjector(component, enrollment);
            case 5:
                ActivityLanguageSettings languageSettings = (ActivityLanguageSettings) activity;
                return new ActivityInjectorTwo(component, 1);
            case 6:
                ActivityLogin login = (ActivityLogin) activity;
                return new ActivityInjector2(component, login);
            case 7:
                ActivityMain main = (ActivityMain) activity;
                return new ActivityInjector(component, main);
            case 8:
                ActivityMyAccounts myAccounts = (ActivityMyAccounts) activity;
                return new ActivityInjector2(component, myAccounts);
            case 9:
                ActivityPSD2Signing psd2 = (ActivityPSD2Signing) activity;
                return new ActivityInjector(component, psd2);
            case 10:
                ActivityPaymentDetails paymentDetails = (ActivityPaymentDetails) activity;
                return new ActivityInjectorThree(component, 1);
            case 11:
                ActivityPayment ap = (ActivityPayment) activity;
                return new ActivityInjector2(component, ap);
            case 12:
                ActivityRemoveAccount removeAccount = (ActivityRemoveAccount) activity;
                return new ActivityInjectorOne(component, 2);
            case 13:
                ActivitySetPin ps = (ActivitySetPin) activity;
                return new ActivityInjectorTwo(component, 2);
            case 14:
                ActivitySettings settings = (ActivitySettings) activity;
                return new ActivityInjectorThree(component, 2);
            case 15:
                ActivitySignPayment sp = (ActivitySignPayment) activity;
                return new ActivityInjector(component, sp);
            case 16:
                ActivityTermsUpdated updated = (ActivityTermsUpdated) activity;
                return new ActivityInjectorOne(component, 3);
            case 17:
                AnonymousContactActivity ca = (AnonymousContactActivity) activity;
                return new ActivityInjectorTwo(component, 3);
            case 18:
                AttachmentLoadActivity att = (AttachmentLoadActivity) activity;
                return new ActivityInjectorThree(component, 3);
            case 19:
                // ActivityCheckPin.BeforeChange here and ActivityCheckPin.OnLock at index 25 are
                // both served by ActivityInjectorOne, with branch 4 and branch 6 respectively.
                ActivityCheckPin.BeforeChange bc = (ActivityCheckPin.BeforeChange) activity;
                return new ActivityInjectorOne(component, 4);
            case 20:
                ContactActivity c = (ContactActivity) activity;
                return new ActivityInjectorTwo(component, 4);
            case 21:
                DeeplinkActivity deeplink = (DeeplinkActivity) activity;
                return new ActivityInjectorThree(component, 4);
            case 22:
                DevSettingsActivity devSettingsActivity = (DevSettingsActivity) activity;
                return new ActivityInjectorOne(component, 5);
            case 23:
                InitActivity ia = (InitActivity) activity;
                return new ActivityInjectorTwo(component, 5);
            case 24:
                MaintenanceBreakActivity mb = (MaintenanceBreakActivity) activity;
                return new ActivityInjectorThree(component, 5);
            case 25:
                ActivityCheckPin.OnLock lock = (ActivityCheckPin.OnLock) activity;
                return new ActivityInjectorOne(component, 6);
            case 26:
                PSD2Activity p = (PSD2Activity) activity;
                return new ActivityInjectorTwo(component, 6);
            // Reached by index 27 and by any other value outside 0 to 26, negatives included, so
            // an unexpected index is handled as a QrScanActivity request.
            default:
                QrScanActivity qra = (QrScanActivity) activity;
                return new ActivityInjectorThree(component, 6);
        }
    }
}
