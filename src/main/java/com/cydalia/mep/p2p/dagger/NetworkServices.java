/*
 * Holds the access token manager, app settings and locale provider in final fields set once by the
 * constructor. serviceHost holds the AppSettings and serviceBridge the LocaleProvider.
 */
package com.cydalia.mep.p2p.dagger;

import com.cydalia.mep.p2p.network.auth.AccessTokenManager;
import com.cydalia.mep.p2p.service.AppSettings;
import com.cydalia.mep.p2p.service.LocaleProvider;

public final class NetworkServices {
   public final AccessTokenManager authService;
   public final AppSettings serviceHost;
   public final LocaleProvider serviceBridge;

   public NetworkServices(AccessTokenManager authService, AppSettings serviceHost, LocaleProvider serviceBridge) {
      this.authService = authService;
      this.serviceHost = serviceHost;
      this.serviceBridge = serviceBridge;
   }
}
