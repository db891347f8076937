package com.cydalia.mep.p2p.feature.payment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PaymentViewModel_LifecycleAdapter implements GeneratedAdapter {
  public final PaymentViewModel mReceiver;

  public PaymentViewModel_LifecycleAdapter(PaymentViewModel receiver) {
    this.mReceiver = receiver;
  }

  /**
   * Only ON_CREATE and ON_DESTROY are forwarded; other events and onAny calls are dropped. Each
   * call runs when there is no logger or logger.approveCall accepts the method name.
   */
  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        mReceiver.onCreate();
      }
      return;
    }
  }
}
