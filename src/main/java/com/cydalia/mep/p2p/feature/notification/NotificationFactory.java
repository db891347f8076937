/*
 * Builds notification and session objects through one Dagger factory type: each of the two
 * five-argument constructors sets id 0 or 1, and get() switches on it. Id 0 builds a
 * PushNotificationHandler from the context, API services, profile repository, AirshipHelper and
 * NotificationManager. Id 1 builds an AuthSessionManager whose first dependency is a Lazy over a
 * SwitchingProvider. Field meanings shift with the id, and each get() call builds a new object.
 */
package com.cydalia.mep.p2p.feature.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.cydalia.mep.app.common.utils.CommonUtils;
import com.cydalia.mep.app.common.utils.KeyStoreHelper;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.components.ComponentFactory;
import com.cydalia.mep.p2p.dagger.SwitchingProvider;
import com.cydalia.mep.p2p.network.ApiServices;
import com.cydalia.mep.p2p.network.auth.AuthHelpers;
import com.cydalia.mep.p2p.network.auth.AuthSessionManager;
import com.cydalia.mep.p2p.service.AppSettings;
import com.cydalia.mep.p2p.service.ProfileRepository;

import javax.inject.Provider;

public final class NotificationFactory implements dagger.internal.Factory {
    public final int id;
    public final ProvidersFactory providersFactory;
    public final Provider firstProvider;
    /**
     * Holds the AirshipHelper provider for id 0 and the KeyStoreHelper provider for id 1.
     */
    public final Provider thirdProvider;
    /**
     * Profile repository provider for id 0, AppSettings provider for id 1.
     */
    public final Provider secondProvider;
    /**
     * NotificationManager provider for id 0; for id 1, a ComponentFactory that get() casts back.
     */
    public final Provider fourthProvider;

    public NotificationFactory(Provider contextProvider, ProvidersFactory providersFactory, Provider profileRepositoryProvider, Provider airshipHelperProvider, Provider notificationManagerProvider) {
        this.id = 0;
        this.firstProvider = contextProvider;
        this.providersFactory = providersFactory;
        this.secondProvider = profileRepositoryProvider;
        this.thirdProvider = airshipHelperProvider;
        this.fourthProvider = notificationManagerProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                Context context = (Context) this.firstProvider.get();
                ApiServices apiServices = (ApiServices) this.providersFactory.get();
                ProfileRepository profileRepository = (ProfileRepository) this.secondProvider.get();
                AirshipHelper airshipHelper = (AirshipHelper) this.thirdProvider.get();
                NotificationManager notificationManager = (NotificationManager) this.fourthProvider.get();
                return new PushNotificationHandler(context, apiServices, profileRepository, airshipHelper, notificationManager);
            }
            default: {
                ProvidersFactory factory = this.providersFactory;
                // Throws NullPointerException here when providersFactory is null, before it
                // reaches SwitchingProvider.
                factory.getClass();
                // A fresh SwitchingProvider, and so a fresh Lazy, is made on every get() call, so
                // AuthSessionManager instances share no cached value through it; DoubleCheck.lazy
                // calls the provider at most once, on the first get(), and caches the result.
                SwitchingProvider switchingProvider = new SwitchingProvider(29, factory);
                // Wrap the provider in a Lazy unless it already is one.
                dagger.Lazy lazyProvider = (Object) switchingProvider instanceof dagger.Lazy
                        ? (dagger.Lazy) (Object) switchingProvider
                        : dagger.internal.DoubleCheck.lazy(switchingProvider);
                CommonUtils commonUtils = (CommonUtils) this.firstProvider.get();
                // The id 1 constructor types this field as dagger.internal.Provider, so the cast holds
                // only for id 1.
                KeyStoreHelper keyStoreHelper = (KeyStoreHelper) ((dagger.internal.Provider) this.thirdProvider).get();
                AppSettings appSettings = (AppSettings) this.secondProvider.get();
                // Holds because the id 1 constructor takes a ComponentFactory for this field.
                AuthHelpers authHelpers = (AuthHelpers) ((ComponentFactory) this.fourthProvider).get();
                return new AuthSessionManager(lazyProvider, commonUtils, keyStoreHelper, appSettings, authHelpers);
            }
        }
    }

    /**
     * Id 1 constructor, placed after get(); it stores CommonUtils in firstProvider and AppSettings
     * in secondProvider instead of id 0's context and profile providers.
     */
    public NotificationFactory(ProvidersFactory providersFactory, Provider commonUtilsProvider, dagger.internal.Provider keyStoreHelperProvider, Provider appSettingsProvider, ComponentFactory componentFactory) {
        this.id = 1;
        this.providersFactory = providersFactory;
        this.firstProvider = commonUtilsProvider;
        this.thirdProvider = keyStoreHelperProvider;
        this.secondProvider = appSettingsProvider;
        this.fourthProvider = componentFactory;
    }
}
