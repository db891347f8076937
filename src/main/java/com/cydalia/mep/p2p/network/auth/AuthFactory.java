/*
 * Builds one of two auth objects on each get call, picking by the mode fixed at construction: mode
 * 0 makes an AccessTokenManager and mode 1 an AuthRetrier. Each call constructs a new instance
 * from the three stored providers.
 */
package com.cydalia.mep.p2p.network.auth;

import com.cydalia.mep.p2p.feature.communication.ServiceProviderFactory;
import com.cydalia.mep.p2p.service.AppSettings;

import javax.inject.Provider;

public final class AuthFactory implements dagger.internal.Factory
{
    public final int mode;
    public final dagger.internal.Provider authStorage;
    public final ServiceProviderFactory communication;
    public final Provider statusProvider;
    
    /**
     * Mode 1 constructor; the argument order, with the javax Provider before the
     * ServiceProviderFactory, is what tells it apart from the mode 0 one.
     */
    public AuthFactory(final dagger.internal.Provider d, final Provider d2, final ServiceProviderFactory d3) {
        this.mode = 1;
        this.authStorage = d;
        this.statusProvider = d2;
        this.communication = d3;
    }
    
    public AuthFactory(final dagger.internal.Provider authStorage, final ServiceProviderFactory communication, final Provider statusProvider) {
        this.mode = 0;
        this.authStorage = authStorage;
        this.communication = communication;
        this.statusProvider = statusProvider;
    }
    
    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                return new AccessTokenManager((AuthSessionManager)this.authStorage.get(), (NotificationAuthService)this.communication.get(), (AppSettings)this.statusProvider.get());
            }
            default: {
                // In this mode authStorage must yield a SharedTokenRefresh and statusProvider an
                // AccessTokenManager, or the casts throw ClassCastException.
                return new AuthRetrier((SharedTokenRefresh)this.authStorage.get(), (AccessTokenManager)this.statusProvider.get(), (NotificationAuthService)this.communication.get());
            }
        }
    }
}
