/*
 * Dagger factory that builds a new service on each get call: a SessionCleaner in mode 0 and a
 * ScreenLockManager in any other mode, both taking AppSettings from the first provider.
 */
package com.cydalia.mep.p2p.service;

import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager;

import javax.inject.Provider;

public final class ServiceFactory implements dagger.internal.Factory
{
    public final int mode;
    public final Provider firstProvider;
    public final Provider secondProvider;
    
    public ServiceFactory(final Provider firstProvider, final Provider secondProvider, final int mode) {
        this.mode = mode;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
    
    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                // The second provider's type depends on mode, a ScreenLockManager here and a
                // BiometricAuthManager below; a mismatch throws ClassCastException.
                return new SessionCleaner((AppSettings)this.firstProvider.get(), (ScreenLockManager)this.secondProvider.get());
            }
            default: {
                return new ScreenLockManager((AppSettings)this.firstProvider.get(), (BiometricAuthManager)this.secondProvider.get());
            }
        }
    }
}
