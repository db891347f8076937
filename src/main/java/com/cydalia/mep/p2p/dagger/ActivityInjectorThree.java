/*
 * Fills the fields of seven more activity types from the shared P2pComponent, choosing the branch
 * by the index given at construction. Every branch sets a security manager from
 * createSecurityManager. The settings, attachment and deep-link branches also build part of their
 * dependencies with new on each injection instead of taking them from a provider.
 */
package com.cydalia.mep.p2p.dagger;

import android.app.Activity;
import android.content.Context;

import com.cydalia.mep.p2p.TealiumTracker;
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity;
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity;
import com.cydalia.mep.p2p.feature.mydetails.ProfileRepository;
import com.cydalia.mep.p2p.feature.mydetails.ActivityChangePhoneNumber;
import com.cydalia.mep.p2p.feature.mydetails.ActivitySettings;
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager;
import com.cydalia.mep.p2p.feature.payment.ActivityPaymentDetails;
import com.cydalia.mep.p2p.feature.payment.DeeplinkActivity;
import com.cydalia.mep.p2p.feature.payment.PaymentNetworkHolder;
import com.cydalia.mep.p2p.feature.payment.PaymentViewModel2;
import com.cydalia.mep.p2p.feature.qrcode.QrScanActivity;
import com.cydalia.mep.p2p.network.auth.AccessTokenManager;
import com.cydalia.mep.p2p.service.AppSettings;
import com.cydalia.mep.p2p.utils.attachments.AttachmentService;

import okhttp3.OkHttpClient;

public final class ActivityInjectorThree implements dagger.android.AndroidInjector<Activity> {

    /**
     * Branch selector: 0 ActivityChangePhoneNumber, 1 ActivityPaymentDetails, 2 ActivitySettings,
     * 3 AttachmentLoadActivity, 4 DeeplinkActivity, 5 MaintenanceBreakActivity, and anything else
     * QrScanActivity.
     */
    public final int index;
    public final P2pComponent component;

    public ActivityInjectorThree(P2pComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final void inject(Activity activity) {
        switch (index) {
            case 0:
                // Sets the same three fields, from the same sources, as the ActivityRemoveAccount
                // branch of ActivityInjectorOne.
                ActivityChangePhoneNumber cpn = (ActivityChangePhoneNumber) activity;
                cpn.launcher = component.createSecurityManager();
                cpn.app = (TealiumTracker) component.tealiumTrackerProvider.get();
                cpn.api = component.createNetworkClient();
                break;
            case 1:
                ActivityPaymentDetails activityPaymentDetails =
                        (ActivityPaymentDetails) activity;
                activityPaymentDetails.securityManager = component.createSecurityManager();
                break;
            case 2:
                ActivitySettings activitySettings = (ActivitySettings) activity;
                activitySettings.launcher = component.createSecurityManager();
                // The model is constructed here from the context provider and
                // myDetailsRepositoryProvider. The cast targets the mydetails ProfileRepository, a
                // different type from the service ProfileRepository used by the other injectors.
                activitySettings.model = new com.google.zxing.oned.rss.expanded.decoders.l(
                        (Context) component.contextProvider.get(),
                        (ProfileRepository) component.myDetailsRepositoryProvider.get());
                activitySettings.biometricHelper =
                        (BiometricAuthManager) component.biometricAuthManagerProvider.get();
                break;
            case 3:
                AttachmentLoadActivity attachmentLoadActivity =
                        (AttachmentLoadActivity) activity;
                attachmentLoadActivity.launcher = component.createSecurityManager();
                // The whole downloader graph is built new on every injection.
                attachmentLoadActivity.downloader =
                        new androidx.emoji2.viewsintegration.a(
                                new org.altbeacon.beacon.service.g(
                                        (Context) component.contextProvider.get(),
                                        new com.bumptech.glide.request.target.b(18)),
                                new AttachmentService((OkHttpClient) component.httpClientProvider.get()),
                                27, false);
                break;
            case 4:
                DeeplinkActivity deeplinkActivity = (DeeplinkActivity) activity;
                deeplinkActivity.securityManager = component.createSecurityManager();
                // The view model is built on each injection around a new PaymentNetworkHolder. It
                // receives its own createSecurityManager result, separate from the call that set
                // securityManager above.
                deeplinkActivity.deepLinkViewModel =
                        new PaymentViewModel2(
                                new PaymentNetworkHolder(component.createNetworkClient()),
                                component.createSecurityManager(),
                                (AppSettings) component.appSettingsProvider.get(),
                                (AccessTokenManager) component.accessTokenManagerProvider.get());
                break;
            case 5:
                MaintenanceBreakActivity mba = (MaintenanceBreakActivity) activity;
                mba.securityManager = component.createSecurityManager();
                mba.api = component.createNetworkClient();
                break;
            // Reached by index 6 from ActivityInjectorFactory and by any other unmatched value;
            // QrScanActivity only gets a launcher.
            default:
                QrScanActivity qra = (QrScanActivity) activity;
                qra.launcher = component.createSecurityManager();
                break;
        }
    }
}
