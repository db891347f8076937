/*
 * Routes lifecycle events to the balance view model, forwarding only pause, create and resume to
 * the matching methods.
 */
package com.cydalia.mep.p2p.feature.payment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class BalanceViewModel_LifecycleAdapter implements GeneratedAdapter {
  public final BalanceViewModel mReceiver;

  public BalanceViewModel_LifecycleAdapter(BalanceViewModel receiver) {
    this.mReceiver = receiver;
  }

  /**
   * Calls with onAny set do nothing, and other events such as ON_DESTROY are dropped. A handler
   * runs when there is no logger or when logger.a accepts its method name.
   */
  @Override
  public final void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.a("onPause")) {
        mReceiver.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.a("onCreate")) {
        mReceiver.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.a("onResume")) {
        mReceiver.onResume();
      }
      return;
    }
  }
}
