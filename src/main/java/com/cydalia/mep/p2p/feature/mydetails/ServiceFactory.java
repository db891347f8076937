/*
 * Builds four service objects through one Dagger factory type. Each of the four constructors fixes
 * an id, and get() switches on it to build an AccountSelectorDataSource (0), LocaleRestartHandler
 * (1), DeviceBindingAuth (2) or AccessTokenRefresher (3). The four provider fields hold different
 * dependencies for each id, so their meaning depends on which constructor ran. Every get() call
 * asks the providers again and builds a new object. Id 3 reaches an id 2 factory through
 * secondProvider to get its DeviceBindingAuth.
 */
package com.cydalia.mep.p2p.feature.mydetails;

import android.content.Context;

import com.cydalia.mep.app.common.utils.AppConstants;
import com.cydalia.mep.p2p.Navigator;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.SwitchingProviderFactory;
import com.cydalia.mep.p2p.components.ComponentFactory;
import com.cydalia.mep.p2p.dagger.SwitchProvider;
import com.cydalia.mep.p2p.network.ApiServices;
import com.cydalia.mep.p2p.network.MockTokenClient;
import com.cydalia.mep.p2p.network.auth.AccessTokenManager;
import com.cydalia.mep.p2p.network.auth.AccessTokenRefresher;
import com.cydalia.mep.p2p.network.auth.AuthHelpers;
import com.cydalia.mep.p2p.network.auth.AuthSessionManager;
import com.cydalia.mep.p2p.network.auth.TermsUpdateChecker;
import com.cydalia.mep.p2p.network.auth.DeviceBindingAuth;
import com.cydalia.mep.p2p.service.AppSettings;
import com.cydalia.mep.p2p.service.LocaleProvider;
import com.cydalia.mep.p2p.service.ProfileRepository;

import javax.inject.Provider;

public final class ServiceFactory implements dagger.internal.Factory {
    public final int id;
    /**
     * Second dependency: a profile repository provider for id 0, a locale provider for id 1, the
     * session manager for id 2, and an id 2 ServiceFactory for id 3.
     */
    public final Provider secondProvider;
    public final Provider thirdProvider;
    /**
     * Typed as dagger.internal.Provider so it can hold a ProvidersFactory (id 0), a
     * SwitchingProviderFactory (id 1), a constants provider (id 2) or a SwitchProvider (id 3);
     * get() casts it back to the type its constructor took.
     */
    public final dagger.internal.Provider internalProvider;
    public final Provider firstProvider;

    public ServiceFactory(Provider contextProvider, ProvidersFactory providersFactory, Provider profileRepositoryProvider, Provider repositoryProvider) {
        this.id = 0;
        this.firstProvider = contextProvider;
        this.internalProvider = providersFactory;
        this.secondProvider = profileRepositoryProvider;
        this.thirdProvider = repositoryProvider;
    }

    public ServiceFactory(Provider contextProvider, Provider localeProvider, Provider repositoryProvider, SwitchingProviderFactory navigatorFactory) {
        this.id = 1;
        this.firstProvider = contextProvider;
        this.secondProvider = localeProvider;
        this.thirdProvider = repositoryProvider;
        this.internalProvider = navigatorFactory;
    }

    public ServiceFactory(Provider networkClientProvider, Provider sessionManagerProvider, dagger.internal.Provider constantsProvider, Provider settingsProvider) {
        this.id = 2;
        this.firstProvider = networkClientProvider;
        this.secondProvider = sessionManagerProvider;
        this.internalProvider = constantsProvider;
        this.thirdProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                Context context = (Context) this.firstProvider.get();
                // The cast holds because the id 0 constructor took a ProvidersFactory for this
                // field.
                ApiServices apiServices = (ApiServices) ((ProvidersFactory) this.internalProvider).get();
                ProfileRepository profileRepository = (ProfileRepository) this.secondProvider.get();
                // Two distinct ProfileRepository types are used here: the service one read above
                // and this package's own, passed as the fourth argument.
                com.cydalia.mep.p2p.feature.mydetails.ProfileRepository repository = (com.cydalia.mep.p2p.feature.mydetails.ProfileRepository) this.thirdProvider.get();
                return new AccountSelectorDataSource(context, apiServices, profileRepository, repository);
            }
            case 1: {
                Context context = (Context) this.firstProvider.get();
                LocaleProvider localeProvider = (LocaleProvider) this.secondProvider.get();
                com.cydalia.mep.p2p.feature.mydetails.ProfileRepository repository = (com.cydalia.mep.p2p.feature.mydetails.ProfileRepository) this.thirdProvider.get();
                Navigator navigator = (Navigator) ((SwitchingProviderFactory) this.internalProvider).get();
                return new LocaleRestartHandler(context, localeProvider, repository, navigator);
            }
            case 2: {
                MockTokenClient networkClient = (MockTokenClient) this.firstProvider.get();
                AuthSessionManager sessionManager = (AuthSessionManager) this.secondProvider.get();
                AppConstants constants = (AppConstants) this.internalProvider.get();
                AppSettings settings = (AppSettings) this.thirdProvider.get();
                return new DeviceBindingAuth(networkClient, sessionManager, constants, settings);
            }
            default: {
                // Needs an id 2 ServiceFactory here; any other id returns a different type, and
                // the DeviceBindingAuth cast fails with ClassCastException.
                DeviceBindingAuth tokenClient = (DeviceBindingAuth) ((ServiceFactory) this.secondProvider).get();
                // The ComponentFactory and SwitchProvider casts hold because the id 3 constructor
                // typed those fields that way.
                AuthHelpers authHelpers = (AuthHelpers) ((ComponentFactory) this.thirdProvider).get();
                TermsUpdateChecker termsChecker = (TermsUpdateChecker) ((SwitchProvider) this.internalProvider).get();
                AccessTokenManager tokenManager = (AccessTokenManager) this.firstProvider.get();
                return new AccessTokenRefresher(tokenClient, authHelpers, termsChecker, tokenManager);
            }
        }
    }

    /**
     * Id 3 constructor, placed after get(); it is the only one that stores the token manager in
     * firstProvider and a factory in secondProvider.
     */
    public ServiceFactory(ServiceFactory tokenClientFactory, ComponentFactory componentFactory, SwitchProvider switchProvider, Provider tokenManagerProvider) {
        this.id = 3;
        this.secondProvider = tokenClientFactory;
        this.thirdProvider = componentFactory;
        this.internalProvider = switchProvider;
        this.firstProvider = tokenManagerProvider;
    }
}
