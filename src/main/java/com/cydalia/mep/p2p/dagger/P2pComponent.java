package com.cydalia.mep.p2p.dagger;

import android.content.Context;

import com.cydalia.mep.app.common.network.NetworkMarker;
import com.cydalia.mep.app.common.network.SslSocketFactoryContainer;
import com.cydalia.mep.p2p.AppFactory;
import com.cydalia.mep.p2p.Navigator;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.SslConfiguration;
import com.cydalia.mep.p2p.components.ComponentFactory;
import com.cydalia.mep.p2p.feature.communication.ServiceProviderFactory;
import com.cydalia.mep.p2p.feature.login.DependencyFactory;
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsFactory;
import com.cydalia.mep.p2p.feature.mydetails.MyDetailsModule;
import com.cydalia.mep.p2p.feature.mydetails.biometric.BiometricAuthManager;
import com.cydalia.mep.p2p.feature.notification.NotificationFactory;
import com.cydalia.mep.p2p.network.ApiServices;
import com.cydalia.mep.p2p.network.AuthenticatedCaller;
import com.cydalia.mep.p2p.network.HeaderInterceptor;
import com.cydalia.mep.p2p.network.RetrofitFactory;
import com.cydalia.mep.p2p.network.auth.AuthFactory;
import com.cydalia.mep.p2p.service.AppSettings;
import com.cydalia.mep.p2p.service.DeviceIdProvider;
import com.cydalia.mep.p2p.service.LocaleProvider;
import com.cydalia.mep.p2p.service.ServiceFactory;

/**
 * Holds the providers for this object graph. Every field is final and is assigned once, either in
 * its initializer or in the constructor.
 */
public final class P2pComponent {
   public final P2pComponent selfComponent = this;
   /**
    * These providers receive this component before the constructor body runs. If one of them reads
    * a field that is assigned in the constructor before construction finishes, it sees null.
    */
   public final SwitchingProvider provider10 = new SwitchingProvider(10, this);
   public final SwitchingProvider provider21 = new SwitchingProvider(21, this);
   public final SwitchingProvider provider22 = new SwitchingProvider(22, this);
   public final SwitchingProvider provider23 = new SwitchingProvider(23, this);
   public final SwitchingProvider provider24 = new SwitchingProvider(24, this);
   public final SwitchingProvider provider25 = new SwitchingProvider(25, this);
   public final SwitchingProvider provider26 = new SwitchingProvider(26, this);
   public final SwitchingProvider provider27 = new SwitchingProvider(27, this);
   public final SwitchingProvider provider28 = new SwitchingProvider(28, this);
   public final SwitchingProvider provider0 = new SwitchingProvider(0, this);
   public final SwitchingProvider provider1 = new SwitchingProvider(1, this);
   public final SwitchingProvider provider2 = new SwitchingProvider(2, this);
   public final SwitchingProvider provider3 = new SwitchingProvider(3, this);
   public final SwitchingProvider provider4 = new SwitchingProvider(4, this);
   public final SwitchingProvider provider5 = new SwitchingProvider(5, this);
   public final SwitchingProvider provider6 = new SwitchingProvider(6, this);
   public final SwitchingProvider provider7 = new SwitchingProvider(7, this);
   public final SwitchingProvider provider8 = new SwitchingProvider(8, this);
   public final SwitchingProvider provider9 = new SwitchingProvider(9, this);
   public final SwitchingProvider provider11 = new SwitchingProvider(11, this);
   public final SwitchingProvider provider12 = new SwitchingProvider(12, this);
   public final SwitchingProvider provider13 = new SwitchingProvider(13, this);
   public final SwitchingProvider provider14 = new SwitchingProvider(14, this);
   public final SwitchingProvider provider15 = new SwitchingProvider(15, this);
   public final SwitchingProvider provider16 = new SwitchingProvider(16, this);
   public final SwitchingProvider provider17 = new SwitchingProvider(17, this);
   public final SwitchingProvider provider18 = new SwitchingProvider(18, this);
   public final SwitchingProvider provider19 = new SwitchingProvider(19, this);
   public final SwitchingProvider provider20 = new SwitchingProvider(20, this);
   /**
    * This initializer runs before the constructor body, so contextProvider already exists when the
    * first factories below take it as an argument.
    */
   public final dagger.internal.d contextProvider = dagger.internal.a.a(new AppContextProvider());
   public final dagger.internal.d storageProvider;
   public final dagger.internal.d appSettingsProvider;
   public final dagger.internal.d networkMarkerProvider;
   public final dagger.internal.d localeProvider;
   public final BindingFactory localeBindingFactory;
   public final dagger.internal.d commonUtilsProvider;
   public final dagger.internal.d sslProvider;
   public final DependencyFactory dependencyFactory;
   public final ProvidersFactory providersFactory;
   public final ComponentFactory contextComponentFactory;
   public final dagger.internal.d notificationProvider;
   public final ProvidersFactory channelProviders;
   public final ServiceProviderFactory channelServiceFactory;
   public final dagger.internal.d authProvider;
   public final dagger.internal.d apiClientProvider;
   public final dagger.internal.d serviceProvider;
   public final dagger.internal.d biometricProvider;
   public final AppFactory biometricFactory;
   public final dagger.internal.d networkProvider;
   public final dagger.internal.d loginProvider;
   public final dagger.internal.d appConstantsProvider;
   public final MyDetailsFactory mydetailsFactory;
   public final dagger.internal.d eventBusProvider;
   public final BindingFactory eventFactory;
   public final AuthFactory authCallerFactory;
   public final dagger.internal.d authSwitchProvider;
   public final dagger.internal.d airshipHelperProvider;
   public final dagger.internal.d moduleContextProvider;
   public final dagger.internal.d deviceServiceProvider;
   public final dagger.internal.d userServiceProvider;
   public final ServiceProviderFactory serviceFactory;
   public final ComponentFactory deviceComponentFactory;
   public final BindingFactory statusServiceFactory;
   public final ComponentFactory uiComponentFactory;
   public final dagger.internal.d statusProvider;
   public final ServiceProviderFactory providerServiceFactory;
   public final dagger.internal.d contextServiceProvider;
   public final dagger.internal.d localeServiceProvider;
   public final MyDetailsFactory accountFactory;
   public final dagger.internal.d accountModuleProvider;
   public final MyDetailsFactory accountServiceFactory;
   public final dagger.internal.d moduleProvider;
   public final ComponentFactory componentFactory;
   public final dagger.internal.d eventDependencyProvider;
   public final dagger.internal.d componentHolderSingleton;
   public final dagger.internal.d switchContextProvider;
   public final dagger.internal.d okHttpProvider;

   /**
    * The statements are ordered by dependency: each factory takes providers built on earlier
    * lines. Moving a line above the assignment of a final field it reads does not compile, because
    * Java requires that field to be definitely assigned first.
    */
   public P2pComponent(com.bumptech.glide.manager.l module) {
      dagger.internal.d baseStorageProvider = dagger.internal.a.a(new ProvidersFactory(module, contextProvider, 2));
      this.storageProvider = dagger.internal.a.a(new ProvidersFactory(baseStorageProvider, 4));
      this.appSettingsProvider = dagger.internal.a.a(new ProvidersFactory(storageProvider, 5));
      this.networkMarkerProvider = dagger.internal.a.a(new ProvidersFactory(module, appSettingsProvider, 1));
      this.localeProvider = dagger.internal.a.a(new ComponentFactory(storageProvider, 5));
      ComponentFactory appSettingsFactory = new ComponentFactory(appSettingsProvider, 4);
      this.localeBindingFactory = new BindingFactory((Object) localeProvider, (javax.inject.a) appSettingsFactory, 8);
      this.commonUtilsProvider = dagger.internal.a.a(new SingletonFactory(module, 3));
      this.sslProvider = dagger.internal.a.a(new AppFactory(module, (javax.inject.a) networkMarkerProvider, (javax.inject.a) contextProvider, commonUtilsProvider));
      ProvidersFactory sslFactory = new ProvidersFactory(sslProvider, 0);
      this.dependencyFactory = new DependencyFactory(networkMarkerProvider, localeBindingFactory, sslFactory, 2);
      // This factory is created with no delegate and passed to the notification, service, locale
      // and event providers below. Its delegate, loginBinding, is only assigned later because
      // loginBinding depends on authSwitchProvider. That provider in turn depends on the
      // notification and my-details providers that already hold this factory.
      this.providersFactory = new ProvidersFactory();
      dagger.internal.d helperProvider = dagger.internal.a.a(new SingletonFactory(module, 5));
      this.contextComponentFactory = new ComponentFactory(contextProvider, 3);
      this.notificationProvider = dagger.internal.a.a(new NotificationFactory(providersFactory, commonUtilsProvider, helperProvider, appSettingsProvider, contextComponentFactory));
      // This works like providersFactory. channelServiceFactory and authProvider take it now, and
      // its delegate is assigned once channelProvider has been built further down.
      this.channelProviders = new ProvidersFactory();
      this.channelServiceFactory = new ServiceProviderFactory(channelProviders, 2);
      this.authProvider = dagger.internal.a.a(new AuthFactory(notificationProvider, channelServiceFactory, appSettingsProvider));
      this.apiClientProvider = dagger.internal.a.a(new AppFactory(module, authProvider, (javax.inject.a) appSettingsProvider, (javax.inject.a) localeProvider));
      this.serviceProvider = dagger.internal.a.a(new ServiceProviderFactory(providersFactory, 3));
      this.biometricProvider = dagger.internal.a.a(new AppFactory(contextProvider, appSettingsProvider, serviceProvider, 3));
      this.biometricFactory = new AppFactory(contextProvider, appSettingsProvider, biometricProvider, 0);
      this.networkProvider = dagger.internal.a.a(new BindingFactory(apiClientProvider, biometricFactory, 7));
      this.loginProvider = dagger.internal.a.a(new BindingFactory((Object) dependencyFactory, (javax.inject.a) networkProvider, 5));
      this.appConstantsProvider = dagger.internal.a.a(new SingletonFactory(module, 0));
      this.mydetailsFactory = new MyDetailsFactory(loginProvider, notificationProvider, appConstantsProvider, appSettingsProvider);
      this.eventBusProvider = dagger.internal.a.a(new SingletonFactory(module, 1));
      this.eventFactory = new BindingFactory(serviceProvider, eventBusProvider, 10);
      dagger.internal.d mydetailsProvider = dagger.internal.a.a(new MyDetailsFactory(mydetailsFactory, contextComponentFactory, eventFactory, authProvider));
      dagger.internal.d mydetailsServiceProvider = dagger.internal.a.a(new ProvidersFactory(mydetailsProvider, 3));
      this.authCallerFactory = new AuthFactory(mydetailsServiceProvider, authProvider, channelServiceFactory);
      this.authSwitchProvider = dagger.internal.a.a(new BindingFactory((Object) authCallerFactory, (javax.inject.a) networkProvider, 6));
      // Delegates may only be bound once
      ProvidersFactory providers = providersFactory;
      BindingFactory loginBinding = new BindingFactory((Object) dependencyFactory, (javax.inject.a) authSwitchProvider, 9);
      if (providers.delegate != null) {
         throw new IllegalStateException();
      }
      // Before this assignment, providersFactory has a null delegate. Every provider built above
      // already holds it and only reaches loginBinding through it from here on.
      providers.delegate = loginBinding;
      this.airshipHelperProvider = dagger.internal.a.a(new SingletonFactory(module, 6));
      this.moduleContextProvider = dagger.internal.a.a(new BindingFactory(module, contextProvider, 0));
      ProvidersFactory channels = channelProviders;
      dagger.internal.d channelProvider = dagger.internal.a.a(new NotificationFactory(contextProvider, providersFactory, serviceProvider, airshipHelperProvider, moduleContextProvider));
      // The same single-binding rule applies: a channelProviders that already has a delegate stops
      // construction with IllegalStateException.
      if (channels.delegate != null) {
         throw new IllegalStateException();
      }
      channels.delegate = channelProvider;
      this.deviceServiceProvider = dagger.internal.a.a(new ServiceFactory(appSettingsProvider, biometricProvider, 1));
      this.userServiceProvider = dagger.internal.a.a(new ServiceFactory(appSettingsProvider, deviceServiceProvider, 0));
      this.serviceFactory = new ServiceProviderFactory(providersFactory, 1);
      this.deviceComponentFactory = new ComponentFactory(contextProvider, 2);
      this.statusServiceFactory = new BindingFactory((Object) serviceFactory, (javax.inject.a) deviceComponentFactory, 4);
      this.uiComponentFactory = new ComponentFactory(contextProvider, 0);
      this.statusProvider = dagger.internal.a.a(new BindingFactory((Object) statusServiceFactory, (javax.inject.a) uiComponentFactory, 3));
      this.providerServiceFactory = new ServiceProviderFactory(providersFactory, 0);
      this.contextServiceProvider = dagger.internal.a.a(new BindingFactory(contextProvider, providerServiceFactory, 2));
      this.localeServiceProvider = dagger.internal.a.a(new DependencyFactory(serviceProvider, localeProvider, providersFactory, 1));
      this.accountFactory = new MyDetailsFactory((javax.inject.a) contextProvider, (javax.inject.a) localeProvider, (javax.inject.a) localeServiceProvider, biometricFactory);
      this.accountModuleProvider = dagger.internal.a.a(new MyDetailsModule(accountFactory, 1));
      this.accountServiceFactory = new MyDetailsFactory((javax.inject.a) contextProvider, providersFactory, (javax.inject.a) serviceProvider, (javax.inject.a) localeServiceProvider);
      this.moduleProvider = dagger.internal.a.a(new MyDetailsModule(accountServiceFactory, 0));
      this.componentFactory = new ComponentFactory(contextProvider, 1);
      this.eventDependencyProvider = dagger.internal.a.a(new DependencyFactory(componentFactory, providersFactory, eventBusProvider));
      this.componentHolderSingleton = dagger.internal.a.a(new SingletonFactory(module, 4));
      this.switchContextProvider = dagger.internal.a.a(new BindingFactory((Object) providersFactory, (javax.inject.a) contextProvider, 1));
      this.okHttpProvider = dagger.internal.a.a(new SingletonFactory(module, 2));
   }

   /**
    * Each call builds a new DeviceIdProvider from whatever AppSettings appSettingsProvider returns
    * at that moment.
    */
   public final DeviceIdProvider createServiceLocator() {
      return new DeviceIdProvider((AppSettings)this.appSettingsProvider.get());
   }

   /**
    * Each call returns a new Navigator built from the current context, AppSettings and
    * BiometricAuthManager.
    */
   public final Navigator createSecurityManager() {
      return new Navigator((Context)this.contextProvider.get(), (AppSettings)this.appSettingsProvider.get(), (BiometricAuthManager)this.biometricProvider.get());
   }

   /**
    * Each call builds a new RetrofitFactory, HeaderInterceptor, SslConfiguration and
    * DeviceIdProvider. Callers that want a single client have to keep the returned ApiServices
    * themselves.
    */
   public final ApiServices createNetworkClient() {
      RetrofitFactory retrofitFactory = new RetrofitFactory((NetworkMarker)this.networkMarkerProvider.get(), new HeaderInterceptor((LocaleProvider)this.localeProvider.get(), this.createServiceLocator()), new SslConfiguration((SslSocketFactoryContainer)this.sslProvider.get()));
      return new ApiServices(retrofitFactory, (AuthenticatedCaller)this.authSwitchProvider.get(), new com.bumptech.glide.manager.l(21));
   }
}
