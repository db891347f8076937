/*
 * Dagger factory that builds one of three objects, picked by mode: a LoginReducer, a
 * ProfileRepository or a RetrofitFactory. get() pulls each constructor argument from the three
 * stored providers and returns a new instance on every call. The first constructor fixes mode 0,
 * while the second takes mode from the caller. The casts in get() require the stored providers to
 * have the concrete types each branch expects.
 */
package com.cydalia.mep.p2p.feature.login;

import com.cydalia.mep.app.common.network.NetworkMarker;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.SslSocketFactoryHolder;
import com.cydalia.mep.p2p.components.ComponentFactory;
import com.cydalia.mep.p2p.dagger.SwitchProvider;
import com.cydalia.mep.p2p.feature.mydetails.ProfileRepository;
import com.cydalia.mep.p2p.network.ApiServices;
import com.cydalia.mep.p2p.network.HeaderInterceptor;
import com.cydalia.mep.p2p.network.RetrofitFactory;
import com.cydalia.mep.p2p.service.LocaleProvider;

public final class DependencyFactory implements dagger.internal.Factory {
    // Selects which dependency get() builds
    public final int mode;

    /**
     * The component factory goes to componentsProvider, the providers factory to networkProvider
     * and the event bus provider to primaryProvider, which is the layout the mode-0 branch reads.
     */
    public DependencyFactory(ComponentFactory componentFactory, ProvidersFactory providersFactory, javax.inject.Provider eventBusProvider) {
        this.mode = 0;
        this.componentsProvider = componentFactory;
        this.networkProvider = providersFactory;
        this.primaryProvider = eventBusProvider;
    }

    /**
     * Mode 1 builds a ProfileRepository and any other non-zero mode a RetrofitFactory; both need
     * apiProvider to be a ProvidersFactory, and the latter also needs localeProviderProvider to be
     * a SwitchProvider.
     */
    public DependencyFactory(javax.inject.Provider profileRepositoryProvider, javax.inject.Provider localeProviderProvider, dagger.internal.Factory apiProvider, int mode) {
        this.mode = mode;
        this.primaryProvider = profileRepositoryProvider;
        this.componentsProvider = localeProviderProvider;
        this.networkProvider = apiProvider;
    }

    public final javax.inject.Provider primaryProvider;
    public final javax.inject.Provider componentsProvider;
    public final dagger.internal.Factory networkProvider;

    @Override
    public Object get() {
        switch (mode) {
            case 0: {
                com.cydalia.mep.p2p.feature.login.AuthErrorMapper errorMapper = (AuthErrorMapper) ((ComponentFactory) componentsProvider).get();
                ApiServices api = (ApiServices) ((ProvidersFactory) networkProvider).get();
                org.greenrobot.eventbus.EventBus eventBus = (org.greenrobot.eventbus.EventBus) primaryProvider.get();
                return new LoginReducer(errorMapper, api, eventBus);
            }
            case 1: {
                com.cydalia.mep.p2p.service.ProfileRepository profileRepository = (com.cydalia.mep.p2p.service.ProfileRepository) primaryProvider.get();
                LocaleProvider localeProvider = (LocaleProvider) componentsProvider.get();
                ApiServices api = (ApiServices) ((ProvidersFactory) networkProvider).get();
                return new ProfileRepository(profileRepository, localeProvider, api);
            }
            // Here primaryProvider supplies the NetworkMarker, so the second constructor's first
            // argument acts as a network-marker provider in this mode.
            default: {
                NetworkMarker networkMarker = (NetworkMarker) primaryProvider.get();
                HeaderInterceptor headerInterceptor = (HeaderInterceptor) ((SwitchProvider) componentsProvider).get();
                SslSocketFactoryHolder sslHolder = (SslSocketFactoryHolder) ((ProvidersFactory) networkProvider).get();
                return new RetrofitFactory(networkMarker, headerInterceptor, sslHolder);
            }
        }
    }
}
