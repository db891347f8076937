/*
 * Acts as a single provider for four kinds of service object, with kind choosing which one get
 * builds, so every call returns a new instance. Kinds 0 and 1 build directly on the API services
 * read from the shared component. The other kinds receive a lazy handle around a switching
 * provider made from that same component.
 */
package com.cydalia.mep.p2p.feature.communication;

import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.dagger.SwitchingProvider;
import com.cydalia.mep.p2p.feature.recipient.fetcher.RecentContactsFetcher;
import com.cydalia.mep.p2p.network.ApiServices;
import com.cydalia.mep.p2p.network.auth.NotificationAuthService;
import com.cydalia.mep.p2p.service.ProfileRepository;

public final class ServiceProviderFactory implements dagger.internal.Factory{

    public final int kind;

    public final ProvidersFactory appComponent;

    public ServiceProviderFactory(ProvidersFactory appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    @Override
    public final Object get(){
        // Any kind other than 0, 1 and 2, including negative values, builds a ProfileRepository.
        switch (kind) {
            case 0:
                {
                    ApiServices apiServices = (ApiServices) appComponent.get();
                    return new TransactionRepository(apiServices);
                }
            case 1:
                {
                    ApiServices apiServices = (ApiServices) appComponent.get();
                    return new RecentContactsFetcher(apiServices);
                }
            case 2:
                {
                    // The switching provider is not resolved here. The lazy wrapper defers that
                    // step until the service first asks for the value.
                    SwitchingProvider provider = new SwitchingProvider(29, appComponent);
                    // Reuses the provider directly if it already is a dagger.Lazy, otherwise wraps it
                    // in DoubleCheck.lazy.
                    dagger.Lazy lazy = (Object) provider instanceof dagger.Lazy ? (dagger.Lazy) (Object) provider : dagger.internal.DoubleCheck.lazy(provider);
                    return new NotificationAuthService(lazy);
                }
            default:
                {
                    SwitchingProvider provider = new SwitchingProvider(29, appComponent);
                    dagger.Lazy lazy = (Object) provider instanceof dagger.Lazy ? (dagger.Lazy) (Object) provider : dagger.internal.DoubleCheck.lazy(provider);
                    return new ProfileRepository(lazy);
                }
        }
    }
}
