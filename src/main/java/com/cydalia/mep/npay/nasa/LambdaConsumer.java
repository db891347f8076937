/*
 * Adapts Kotlin Function1 callbacks to RxJava's Consumer so one class can serve many subscription
 * sites. The classId chosen at construction selects a switch branch. That branch casts the
 * callback to the type its site expects, sometimes after reading a static of a related class, then
 * invokes it with the emitted item. Any value invoke returns is dropped.
 */
package com.cydalia.mep.npay.nasa;

import android.content.Context;

import com.cydalia.mep.app.common.utils.ActionHandler;
import com.cydalia.mep.p2p.InitActivity;
import com.cydalia.mep.p2p.P2PApp;
import com.cydalia.mep.p2p.ActivityCallback;
import com.cydalia.mep.p2p.components.views.ViewConfigurator;
import com.cydalia.mep.p2p.feature.MaintenanceBreakActivity;
import com.cydalia.mep.p2p.feature.attachment.AttachmentOpenHandler;
import com.cydalia.mep.p2p.feature.attachment.AttachmentLoadActivity;
import com.cydalia.mep.p2p.feature.main.MainPresenterCallback;
import com.cydalia.mep.p2p.feature.mydetails.pin.ActivitySetPin;
import com.cydalia.mep.p2p.feature.mydetails.pin.PinCallback;
import com.cydalia.mep.p2p.feature.mydetails.pin.SetPinCallback;
import com.cydalia.mep.p2p.feature.notification.NotificationResultMapper;
import com.cydalia.mep.p2p.feature.payment.PaymentPresenterLambda;

import io.reactivex.functions.Consumer;

public final class LambdaConsumer implements Consumer {
    /**
     * Fixed at construction; it must match the runtime type of callback, or accept throws
     * ClassCastException on the first emission rather than when the consumer is built.
     */
    public final int classId;
    /**
     * Invoked once per accept call with the emitted item; a null callback fails only when an item
     * arrives.
     */
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * The callback comes first and the id second; nothing is checked here, so any int is accepted
     * and unknown ids reach the default branch.
     */
    public LambdaConsumer(kotlin.jvm.functions.Function1 lVar, int i) {
        this.classId = i;
        this.callback = lVar;
    }

    // The static reads below only make sure the owning class is initialised.
    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            // Ids 0 to 4 and 7 to 11 need an ActionHandler; ids 0 to 3, 10 and 11 invoke it with
            // no extra step.
            case 0:
                ((ActionHandler) this.callback).invoke(obj);
                return;
            case 1:
                ((ActionHandler) this.callback).invoke(obj);
                return;
            case 2:
                ((ActionHandler) this.callback).invoke(obj);
                return;
            case 3:
                ((ActionHandler) this.callback).invoke(obj);
                return;
            case 4: {
                // Ids 4 and 7 read InitActivity.INITIAL_STATE first, like 5 and 6, but cast to
                // ActionHandler instead of ActivityCallback.
                int flag = InitActivity.INITIAL_STATE;
                ((ActionHandler) this.callback).invoke(obj);
                return;
            }
            // Ids 5 and 6 need an ActivityCallback, and InitActivity is initialised first.
            case 5: {
                int flag = InitActivity.INITIAL_STATE;
                ((ActivityCallback) this.callback).invoke(obj);
                return;
            }
            case 6: {
                int flag = InitActivity.INITIAL_STATE;
                ((ActivityCallback) this.callback).invoke(obj);
                return;
            }
            case 7: {
                int flag = InitActivity.INITIAL_STATE;
                ((ActionHandler) this.callback).invoke(obj);
                return;
            }
            case 8: {
                // Ids 8 and 9 read P2PApp.appContext before invoking, so P2PApp is initialised
                // first.
                Context context = P2PApp.appContext;
                ((ActionHandler) this.callback).invoke(obj);
                return;
            }
            case 9: {
                Context context = P2PApp.appContext;
                ((ActionHandler) this.callback).invoke(obj);
                return;
            }
            case 10:
                ((ActionHandler) this.callback).invoke(obj);
                return;
            case 11:
                ((ActionHandler) this.callback).invoke(obj);
                return;
            // Id 12 needs a ViewConfigurator; ids 13, 14 and 21 need a DispatchingLambda.
            case 12:
                ((ViewConfigurator) this.callback).invoke(obj);
                return;
            case 13:
                ((DispatchingLambda) this.callback).invoke(obj);
                return;
            case 14: {
                // Here the read is a method call rather than a field, so whatever getStableFlag
                // does runs on every emission.
                int flag = MaintenanceBreakActivity.Companion.getStableFlag();
                ((DispatchingLambda) this.callback).invoke(obj);
                return;
            }
            // Ids 15 and 16 need an AttachmentOpenHandler, and AttachmentLoadActivity is initialised
            // first.
            case 15: {
                int flag = AttachmentLoadActivity.stableFlag;
                ((AttachmentOpenHandler) this.callback).invoke(obj);
                return;
            }
            case 16: {
                int flag = AttachmentLoadActivity.stableFlag;
                ((AttachmentOpenHandler) this.callback).invoke(obj);
                return;
            }
            // Ids 17–20 need a MainPresenterCallback; id 22 takes any callback.
            case 17:
                ((MainPresenterCallback) this.callback).invoke(obj);
                return;
            case 18:
                ((MainPresenterCallback) this.callback).invoke(obj);
                return;
            case 19:
                ((MainPresenterCallback) this.callback).invoke(obj);
                return;
            case 20:
                ((MainPresenterCallback) this.callback).invoke(obj);
                return;
            case 21:
                ((DispatchingLambda) this.callback).invoke(obj);
                return;
            case 22:
                this.callback.invoke(obj);
                return;
            // Id 23 needs a PinCallback, while ids 24 to 26 need a SetPinCallback and read
            // ActivitySetPin.stableFlag first.
            case 23:
                ((PinCallback) this.callback).invoke(obj);
                return;
            case 24: {
                int flag = ActivitySetPin.stableFlag;
                ((SetPinCallback) this.callback).invoke(obj);
                return;
            }
            case 25: {
                int flag = ActivitySetPin.stableFlag;
                ((SetPinCallback) this.callback).invoke(obj);
                return;
            }
            case 26: {
                int flag = ActivitySetPin.stableFlag;
                ((SetPinCallback) this.callback).invoke(obj);
                return;
            }
            // Id 27 needs a NotificationResultMapper.
            case 27:
                ((NotificationResultMapper) this.callback).invoke(obj);
                return;
            case 28:
                ((PaymentPresenterLambda) this.callback).invoke(obj);
                return;
            // Any id not listed, negative ones included, is treated like 28 and needs a
            // PaymentPresenterLambda.
            default:
                ((PaymentPresenterLambda) this.callback).invoke(obj);
                return;
        }
    }
}
