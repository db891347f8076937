/*
 * A Function1 whose mode, set in the constructor, decides how invoke treats its argument. Mode 0
 * takes a bind response and stores its id in the settings. Any other mode takes an error, logs it
 * and deletes a fixed alias from the Android key store. Both paths return Unit.INSTANCE.
 */
package com.cydalia.mep.p2p.network.auth;

import android.content.Context;

import com.cydalia.mep.p2p.P2PApp;
import com.cydalia.mep.p2p.service.AppSettings;

import java.security.KeyStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BindDeviceCallback implements Function1
{
    public final int mode;
    public final AuthSessionManager manager;
    
    public BindDeviceCallback(final AuthSessionManager manager, final int mode) {
        this.mode = mode;
        this.manager = manager;
    }
    
    @Override
    public final Object invoke(final Object o) {
        try {
            final Unit a = Unit.INSTANCE;
            final AuthSessionManager manager = this.manager;
            switch (this.mode) {
                case 0: {
                    // An argument that is not a bind response fails this cast with
                    // ClassCastException.
                    final NasaDeviceBindResponse nasaDeviceBindResponse = (NasaDeviceBindResponse)o;
                    final AppSettings settingsManager = manager.getSettingsManager();
                    final String id = nasaDeviceBindResponse.getId();
                    settingsManager.setNasaDeviceBindId(id);
                    return a;
                }
                default: {
                    final Throwable error = (Throwable)o;
                    final Context context = P2PApp.appContext;
                    timber.log.Timber.e(error, "Failed to bind the device");
                    final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                    // A KeyStore must be loaded before any other call on it, and null parameters
                    // are enough for the Android key store.
                    instance.load((KeyStore.LoadStoreParameter)null);
                    instance.deleteEntry("Cydalia Siirto Authorization Key");
                    return a;
                }
            }
        } catch (Throwable undeclared) {
            // Every failure, whether a bad cast or a key store error, reaches the caller as the
            // original exception and is not wrapped.
            throw rethrow(undeclared);
        }
    }
    
    // Passes checked key store exceptions through the undeclared invoke signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
