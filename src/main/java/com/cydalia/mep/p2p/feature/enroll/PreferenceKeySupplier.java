/*
 * Maps a fixed switchId to one value each time invoke runs: mostly string keys, plus Unit, a
 * forced failure and the results of several no-argument helpers. Callers choose a value by
 * constructing an instance with the matching id. No id is rejected, so any id outside 0 to 28
 * lands in the default branch.
 */
package com.cydalia.mep.p2p.feature.enroll;

import com.cydalia.mep.ui.components.Screen;
import com.cydalia.mep.ui.components.SliderButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceKeySupplier implements Function0 {

    public final int switchId;

    public PreferenceKeySupplier(int switchId) {
        this.switchId = switchId;
    }

    @Override
    public final Object invoke() {
        switch (switchId) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Id 1 always fails. sneakyThrow throws the plain Throwable itself, so the outer
                // throw is never reached and only spares this branch from needing a return value.
                throw sneakyThrow(new Throwable("Boom!"));
            case 2:
                return "language_code";
            case 3:
                return "app_instance_id";
            case 4:
                return "dev_deprecated_version";
            case 5:
                return "user_pin_attempt_counter";
            case 6:
                return "pref_nasa_login_hint";
            case 7:
                return "pref_nasa_device_bind_id";
            case 8:
                return "pref_biometric_auth_state";
            case 9:
                return "logged_in_user_id";
            case 10:
                return "cydalia_user";
            case 11:
                return "tupas_bank";
            case 12:
                return "chatWithMyselfUsed";
            case 13:
                return "rate_app_last_prompt";
            case 14:
                return "deeplink_to_open";
            case 15:
                return "device_binding_pending_removals";
            case 16:
                return "rate_app_ok_clicked";
            case 17:
                return "pref_backend";
            case 18:
                return "pref_backend_url";
            case 19:
                return "pref_mock_backend_url";
            case 20:
                return "cert_pinning_enabled";
            case 21:
                return "pref_dev_force_prod";
            case 22:
                return "pref_dev_nasa_test";
            case 23:
                return "pref_dev_mock_login";
            case 24:
                return "force_psd2_user";
            case 25:
                return Screen.noOpActionA();
            case 26:
                return Screen.noOpActionB();
            case 27:
                return Screen.noOpActionC();
            case 28:
                return Screen.noOpActionD();
            default:
                // Ids 29 and above, and any negative id, return the slider button helper's result.
                return SliderButtonKt.unitForSliderButton();
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so it never fails and the original Throwable
        // propagates unchanged. The RuntimeException return type lets a caller write throw to end
        // its branch.
        throw (T) thrown;
    }
}
