/*
 * Lets one class adapt many single-argument Kotlin functions to the RxJava Consumer interface.
 * Each instance pairs a function with a numeric tag, and accept casts the function to the type
 * that tag selects and passes the emitted value on. Only the tag decides the cast, so a mismatched
 * pair fails with ClassCastException when a value arrives, not at construction. Tags 23, 24 and
 * the default branch hand the function and value to static helpers instead of calling invoke.
 */
package com.cydalia.mep.p2p.feature.payment;

import com.cydalia.mep.p2p.components.views.PaymentViewBinder;
import com.cydalia.mep.p2p.feature.enroll.views.EnrollFunctionAdapter;
import com.cydalia.mep.p2p.feature.settings.DevSettingsActivity;
import com.cydalia.mep.p2p.feature.settings.DevSettingsBinding;
import com.cydalia.mep.p2p.feature.settings.DevSettingsCallback;
import com.cydalia.mep.p2p.network.auth.BindDeviceCallback;
import com.cydalia.mep.ui.components.UnaryViewDispatcher;
import com.cydalia.mep.ui.components.binding.BindingCommonsKt;
import com.cydalia.mep.ui.components.binding.ObservableData;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Rx consumer that forwards each value to a function chosen by switchId.
public final class FunctionConsumer implements Consumer {

    /**
     * Selects the branch in accept and is fixed for the life of the instance. Values outside 0 to
     * 24, negative ones included, fall to the default branch.
     */
    public final int switchId;

    /**
     * The function each value is delivered to; its runtime type must match the cast made by
     * switchId's branch.
     */
    public final Function1 listener;

    /**
     * Takes the function first and the tag second. Nothing is checked here, so a mismatched pair
     * fails only when the first value arrives.
     */
    public FunctionConsumer(Function1 createListener, int switchId) {
        this.switchId = switchId;
        this.listener = createListener;
    }

    /**
     * Runs exactly one branch per emitted value and then returns. An exception from the cast or
     * from the function propagates out of accept.
     */
    @Override
    public final void accept(Object obj) {
        Function1 listener = this.listener;

        // For example, switchId 17 casts to EnrollFunctionAdapter and calls invoke(obj), while
        // switchId 30 reaches default.
        switch (switchId) {
            case 0:
                ((PaymentEventHandler) listener).invoke(obj);
                return;
            case 1:
                ((PaymentEventHandler) listener).invoke(obj);
                return;
            case 2:
                ((PaymentStepFunction) listener).invoke(obj);
                return;
            case 3:
                ((PaymentStepFunction) listener).invoke(obj);
                return;
            case 4:
                ((PaymentStepFunction) listener).invoke(obj);
                return;
            case 5:
                int i = DevSettingsActivity.ZERO_VALUE;
                ((PaymentViewBinder) listener).invoke(obj);
                return;
            case 6:
                i = DevSettingsActivity.ZERO_VALUE;
                ((PaymentViewBinder) listener).invoke(obj);
                return;
            case 7:
                i = DevSettingsActivity.ZERO_VALUE;
                ((PaymentViewBinder) listener).invoke(obj);
                return;
            case 8:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsCallback) listener).invoke(obj);
                return;
            case 9:
                i = DevSettingsActivity.ZERO_VALUE;
                ((PaymentViewBinder) listener).invoke(obj);
                return;
            case 10:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsCallback) listener).invoke(obj);
                return;
            case 11:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsCallback) listener).invoke(obj);
                return;
            case 12:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsBinding) listener).invoke(obj);
                return;
            case 13:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsCallback) listener).invoke(obj);
                return;
            case 14:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsCallback) listener).invoke(obj);
                return;
            case 15:
                i = DevSettingsActivity.ZERO_VALUE;
                ((DevSettingsBinding) listener).invoke(obj);
                return;
            // Case 16 uses PaymentLambda, 17 to 19 EnrollFunctionAdapter, 20 and 21
            // BindDeviceCallback, and 22 the profile callback.
            case 16:
                ((PaymentLambda) listener).invoke(obj);
                return;
            case 17:
                ((EnrollFunctionAdapter) listener).invoke(obj);
                return;
            case 18:
                ((EnrollFunctionAdapter) listener).invoke(obj);
                return;
            case 19:
                ((EnrollFunctionAdapter) listener).invoke(obj);
                return;
            case 20:
                ((BindDeviceCallback) listener).invoke(obj);
                return;
            case 21:
                ((BindDeviceCallback) listener).invoke(obj);
                return;
            case 22:
                // Calls invoke through the Function1 interface itself, so this branch accepts any
                // Function1 with no cast.
                listener.invoke(obj);
                return;
            case 23:
                // Passes the function and the value to a static helper instead of calling invoke,
                // and the listener must be a DevSettingsBinding.
                BindingCommonsKt.invokeListener((DevSettingsBinding) listener, obj);
                return;
            case 24:
                ObservableData.forwardValue((ChangeHandler) listener, obj);
                return;
            default:
                // Catch-all: any unmatched tag needs a UnaryViewDispatcher listener.
                ObservableData.notifyErrorListener((UnaryViewDispatcher) listener, obj);
                return;
        }
    }
}
