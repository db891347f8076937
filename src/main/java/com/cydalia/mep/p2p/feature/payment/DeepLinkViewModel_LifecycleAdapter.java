/*
 * Routes lifecycle events to the deep-link view model, forwarding only ON_PAUSE to its onPause
 * method.
 */
package com.cydalia.mep.p2p.feature.payment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class DeepLinkViewModel_LifecycleAdapter implements GeneratedAdapter {
  public final DeepLinkViewModel mReceiver;

  public DeepLinkViewModel_LifecycleAdapter(DeepLinkViewModel receiver) {
    this.mReceiver = receiver;
  }

  /**
   * onAny calls and every event other than ON_PAUSE do nothing. onPause runs when there is no
   * logger or when the logger accepts the name.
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
  }
}
