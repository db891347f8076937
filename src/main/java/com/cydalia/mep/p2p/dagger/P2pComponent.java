/*
 * Assembles the app's object graph by hand. The constructor creates providers in dependency order,
 * passing earlier providers into later ones. It wraps most of them in DoubleCheck, so the first
 * get() builds an instance and every later get() returns that same instance. providersFactory and
 * pushNotificationProvider start without a delegate and are bound midway through the constructor,
 * which lets bindings that need each other refer to one another. The getters hand out the
 * per-activity SwitchingProviders and the scoped providers. The create methods build a new
 * DeviceIdProvider, Navigator or ApiServices from those providers on each call.
 */
package com.cydalia.mep.p2p.dagger;

import android.content.Context;

import com.cydalia.mep.app.common.network.NetworkMarker;
import com.cydalia.mep.app.common.network.SslSocketFactoryContainer;
import com.cydalia.mep.p2p.Navigator;
import com.cydalia.mep.p2p.ProvidersFactory;
import com.cydalia.mep.p2p.SslSocketFactoryHolder;
import com.cydalia.mep.p2p.SwitchingProviderFactory;
import com.cydalia.mep.p2p.components.ComponentFactory;
import com.cydalia.mep.p2p.feature.communication.ServiceProviderFactory;
import com.cydalia.mep.p2p.feature.login.DependencyFactory;
import com.cydalia.mep.p2p.feature.mydetails.ModuleFactory;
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
import com.cydalia.mep.app.common.utils.AppConstants;
import com.cydalia.mep.p2p.TealiumTracker;
import com.cydalia.mep.p2p.feature.mydetails.AccountSelectorViewModel;
import com.cydalia.mep.p2p.feature.mydetails.DetailsPresenter;
import com.cydalia.mep.p2p.feature.notification.AirshipHelper;
import com.cydalia.mep.p2p.feature.notification.PushNotificationHandler;
import com.cydalia.mep.p2p.feature.recipient.RecipientLoader;
import com.cydalia.mep.p2p.network.MockTokenClient;
import com.cydalia.mep.p2p.network.NetworkErrorHandler;
import com.cydalia.mep.p2p.network.auth.AccessTokenManager;
import com.cydalia.mep.p2p.network.auth.AuthSessionManager;
import com.cydalia.mep.p2p.service.ProfileRepository;
import com.cydalia.mep.p2p.service.ScreenLockManager;
import com.cydalia.mep.p2p.service.SessionCleaner;

public final class P2pComponent {
   public final P2pComponent selfComponent = this;
   /**
    * Injector factories for the activities, with ids 0 to 28, each id used exactly once. Field
    * initializers run before the constructor body, so these receive this while every field the
    * constructor assigns is still null; they must not be used until construction finishes.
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
    * This is also a field initializer, so it exists before the constructor's first line, which
    * reads it at once. DoubleCheck makes every get() return the one Context produced by the first
    * call.
    */
   public final dagger.internal.Provider<Context> contextProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new AppContextProvider());
   public final dagger.internal.Provider storageProvider;
   public final dagger.internal.Provider<AppSettings> appSettingsProvider;
   public final dagger.internal.Provider networkMarkerProvider;
   public final dagger.internal.Provider<LocaleProvider> localeProvider;
   public final SwitchProvider localeSwitchProvider;
   public final dagger.internal.Provider commonUtilsProvider;
   public final dagger.internal.Provider sslProvider;
   public final DependencyFactory dependencyFactory;
   public final ProvidersFactory providersFactory;
   public final ComponentFactory contextComponentFactory;
   public final dagger.internal.Provider<AuthSessionManager> authSessionManagerProvider;
   public final ProvidersFactory pushNotificationProvider;
   public final ServiceProviderFactory channelServiceFactory;
   public final dagger.internal.Provider<AccessTokenManager> accessTokenManagerProvider;
   public final dagger.internal.Provider<TealiumTracker> tealiumTrackerProvider;
   public final dagger.internal.Provider<ProfileRepository> profileRepositoryProvider;
   public final dagger.internal.Provider<BiometricAuthManager> biometricAuthManagerProvider;
   public final SwitchingProviderFactory biometricFactory;
   public final dagger.internal.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
   public final dagger.internal.Provider<MockTokenClient> mockTokenClientProvider;
   public final dagger.internal.Provider<AppConstants> appConstantsProvider;
   public final com.cydalia.mep.p2p.feature.mydetails.ServiceFactory mydetailsFactory;
   public final dagger.internal.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
   public final SwitchProvider eventFactory;
   public final AuthFactory authCallerFactory;
   public final dagger.internal.Provider<AuthenticatedCaller> authenticatorProvider;
   public final dagger.internal.Provider<AirshipHelper> airshipHelperProvider;
   public final dagger.internal.Provider moduleContextProvider;
   public final dagger.internal.Provider<ScreenLockManager> screenLockManagerProvider;
   public final dagger.internal.Provider<SessionCleaner> sessionCleanerProvider;
   public final ServiceProviderFactory serviceFactory;
   public final ComponentFactory deviceComponentFactory;
   public final SwitchProvider statusServiceFactory;
   public final ComponentFactory uiComponentFactory;
   public final dagger.internal.Provider<RecipientLoader> recipientLoaderProvider;
   public final ServiceProviderFactory providerServiceFactory;
   public final dagger.internal.Provider communicationViewModelProvider;
   public final dagger.internal.Provider myDetailsRepositoryProvider;
   public final com.cydalia.mep.p2p.feature.mydetails.ServiceFactory accountFactory;
   public final dagger.internal.Provider<DetailsPresenter> detailsPresenterProvider;
   public final com.cydalia.mep.p2p.feature.mydetails.ServiceFactory accountServiceFactory;
   public final dagger.internal.Provider<AccountSelectorViewModel> accountSelectorProvider;
   public final ComponentFactory componentFactory;
   public final dagger.internal.Provider loginReducerProvider;
   public final dagger.internal.Provider<com.cydalia.mep.p2p.components.ComponentHolder> componentHolderSingleton;
   public final dagger.internal.Provider aboutAppViewModelProvider;
   public final dagger.internal.Provider<okhttp3.OkHttpClient> httpClientProvider;

   /**
    * The module is passed into every SingletonFactory. Each SingletonFactory.get() calls
    * module.getClass(), so a null module shows up as a NullPointerException on first use of those
    * bindings, not here.
    */
   public P2pComponent(com.bumptech.glide.manager.l module) {
      // Each provider is created only after the providers it takes. DoubleCheck.provider only
      // wraps a factory and does not call its get(), so the wrapping itself builds nothing. The
      // storage chain runs context, baseStorageProvider, storageProvider, appSettingsProvider,
      // networkMarkerProvider.
      dagger.internal.Provider baseStorageProvider = dagger.internal.DoubleCheck.provider(new ProvidersFactory(module, contextProvider, 2));
      this.storageProvider = dagger.internal.DoubleCheck.provider(new ProvidersFactory(baseStorageProvider, 4));
      this.appSettingsProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ProvidersFactory(storageProvider, 5));
      this.networkMarkerProvider = dagger.internal.DoubleCheck.provider(new ProvidersFactory(module, appSettingsProvider, 1));
      // localeProvider reads storageProvider directly, not appSettingsProvider.
      // localeSwitchProvider, two lines down, combines it with an unscoped ComponentFactory over
      // app settings.
      this.localeProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ComponentFactory(storageProvider, 5));
      ComponentFactory appSettingsFactory = new ComponentFactory(appSettingsProvider, 4);
      // This is not wrapped in DoubleCheck, so nothing caches its result. The same holds for
      // dependencyFactory and the other bare factory fields.
      this.localeSwitchProvider = new SwitchProvider((Object) localeProvider, (javax.inject.Provider) appSettingsFactory, 8);
      // SingletonFactory with id 3 reaches case 3 and returns CommonUtils.INSTANCE.
      // commonUtilsProvider feeds both sslProvider and authSessionManagerProvider.
      this.commonUtilsProvider = dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 3));
      // sslProvider takes the module, network marker, context and common utilities. Besides
      // sslFactory on the next line, createNetworkClient reads it directly.
      this.sslProvider = dagger.internal.DoubleCheck.provider(new SwitchingProviderFactory(module, (javax.inject.Provider) networkMarkerProvider, (javax.inject.Provider) contextProvider, commonUtilsProvider));
      ProvidersFactory sslFactory = new ProvidersFactory(sslProvider, 0);
      // dependencyFactory is shared by mockTokenClientProvider and loginBinding, which pair it
      // with networkErrorHandlerProvider and authenticatorProvider respectively.
      this.dependencyFactory = new DependencyFactory(networkMarkerProvider, localeSwitchProvider, sslFactory, 2);
      // This factory is created with no delegate and passed to the notification, service, locale
      // and event providers below. Its delegate, loginBinding, is only assigned later because
      // loginBinding depends on authenticatorProvider. That provider in turn depends on the
      // notification and my-details providers that already hold this factory.
      this.providersFactory = new ProvidersFactory();
      // SingletonFactory with id 5 returns AppConstants.helper. It is kept local because only
      // authSessionManagerProvider takes it.
      dagger.internal.Provider helperProvider = dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 5));
      this.contextComponentFactory = new ComponentFactory(contextProvider, 3);
      // This line only wraps the factory. So the providersFactory it holds, which has no delegate
      // yet, can be reached at the earliest on a later get().
      this.authSessionManagerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new NotificationFactory(providersFactory, commonUtilsProvider, helperProvider, appSettingsProvider, contextComponentFactory));
      // This works like providersFactory. channelServiceFactory and accessTokenManagerProvider take it now, and
      // its delegate is assigned once channelProvider has been built further down.
      this.pushNotificationProvider = new ProvidersFactory();
      // channelServiceFactory holds pushNotificationProvider while it has no delegate yet. It is
      // shared by accessTokenManagerProvider and authCallerFactory.
      this.channelServiceFactory = new ServiceProviderFactory(pushNotificationProvider, 2);
      this.accessTokenManagerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new AuthFactory(authSessionManagerProvider, channelServiceFactory, appSettingsProvider));
      // tealiumTrackerProvider depends on accessTokenManagerProvider, and through it on
      // authSessionManagerProvider and channelServiceFactory.
      this.tealiumTrackerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SwitchingProviderFactory(module, accessTokenManagerProvider, (javax.inject.Provider) appSettingsProvider, (javax.inject.Provider) localeProvider));
      // profileRepositoryProvider takes only providersFactory, so it relies on the loginBinding
      // delegate assigned further down.
      this.profileRepositoryProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ServiceProviderFactory(providersFactory, 3));
      // This is the scoped biometric manager. biometricFactory, on the next line, is an unscoped
      // factory over the same context and settings plus this manager, and it is shared by
      // networkErrorHandlerProvider and accountFactory.
      this.biometricAuthManagerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SwitchingProviderFactory(contextProvider, appSettingsProvider, profileRepositoryProvider, 3));
      this.biometricFactory = new SwitchingProviderFactory(contextProvider, appSettingsProvider, biometricAuthManagerProvider, 0);
      this.networkErrorHandlerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SwitchProvider(tealiumTrackerProvider, biometricFactory, 7));
      // mockTokenClientProvider feeds mydetailsFactory, whose chain leads on to
      // authenticatorProvider. That is why loginBinding, which needs authenticatorProvider, can
      // only be made after these lines.
      this.mockTokenClientProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SwitchProvider((Object) dependencyFactory, (javax.inject.Provider) networkErrorHandlerProvider, 5));
      // SingletonFactory with id 0 returns AppConstants.INSTANCE. getCrypto and getAppConstants
      // both hand out this provider.
      this.appConstantsProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 0));
      this.mydetailsFactory = new com.cydalia.mep.p2p.feature.mydetails.ServiceFactory(mockTokenClientProvider, authSessionManagerProvider, appConstantsProvider, appSettingsProvider);
      // SingletonFactory with id 1 returns EventBus.getDefault(), the library's process-wide bus.
      // Events posted through it therefore reach any code that uses that default bus, not only
      // this component.
      this.eventBusProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 1));
      this.eventFactory = new SwitchProvider(profileRepositoryProvider, eventBusProvider, 10);
      // mydetailsProvider is local because its only user is mydetailsServiceProvider, which in
      // turn feeds authCallerFactory.
      dagger.internal.Provider mydetailsProvider = dagger.internal.DoubleCheck.provider(new com.cydalia.mep.p2p.feature.mydetails.ServiceFactory(mydetailsFactory, contextComponentFactory, eventFactory, accessTokenManagerProvider));
      dagger.internal.Provider mydetailsServiceProvider = dagger.internal.DoubleCheck.provider(new ProvidersFactory(mydetailsProvider, 3));
      this.authCallerFactory = new AuthFactory(mydetailsServiceProvider, accessTokenManagerProvider, channelServiceFactory);
      // authenticatorProvider supplies the AuthenticatedCaller that createNetworkClient passes to
      // every ApiServices, and it also backs loginBinding below.
      this.authenticatorProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SwitchProvider((Object) authCallerFactory, (javax.inject.Provider) networkErrorHandlerProvider, 6));
      // Delegates may only be bound once
      ProvidersFactory providers = providersFactory;
      // loginBinding (id 9) pairs dependencyFactory with authenticatorProvider, so it can only be
      // made once authenticatorProvider exists.
      SwitchProvider loginBinding = new SwitchProvider((Object) dependencyFactory, (javax.inject.Provider) authenticatorProvider, 9);
      if (providers.provider != null) {
         throw new IllegalStateException();
      }
      // From here on, providersFactory forwards to loginBinding. The providers that took it
      // earlier, such as authSessionManagerProvider and profileRepositoryProvider, now have a
      // delegate behind it.
      providers.provider = loginBinding;
      // Id 6 is outside cases 0 to 5, so SingletonFactory takes its default branch and builds a
      // new AirshipHelper. DoubleCheck keeps the first one for all later gets.
      this.airshipHelperProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 6));
      this.moduleContextProvider = dagger.internal.DoubleCheck.provider(new SwitchProvider(module, contextProvider, 0));
      ProvidersFactory channels = pushNotificationProvider;
      // channelProvider is built after providersFactory has been bound, so the providersFactory it
      // takes already has its delegate. It also uses the profile repository, the AirshipHelper and
      // moduleContextProvider.
      dagger.internal.Provider channelProvider = dagger.internal.DoubleCheck.provider(new NotificationFactory(contextProvider, providersFactory, profileRepositoryProvider, airshipHelperProvider, moduleContextProvider));
      // The same single-binding rule applies: a pushNotificationProvider that already has a delegate stops
      // construction with IllegalStateException.
      if (channels.provider != null) {
         throw new IllegalStateException();
      }
      // From here on, pushNotificationProvider forwards to channelProvider, which is what
      // getPushNotificationHandler hands out. channelServiceFactory and
      // accessTokenManagerProvider, built earlier, reach channelProvider the same way.
      channels.provider = channelProvider;
      // ServiceFactory here is the imported service-package class; the mydetails class with the
      // same simple name is always written with its full package. The session cleaner depends on
      // the screen lock manager, which depends on the biometric manager.
      this.screenLockManagerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory(appSettingsProvider, biometricAuthManagerProvider, 1));
      this.sessionCleanerProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory(appSettingsProvider, screenLockManagerProvider, 0));
      // Only recipientLoaderProvider is scoped in this chain. serviceFactory and
      // deviceComponentFactory meet in statusServiceFactory, which is then paired with
      // uiComponentFactory.
      this.serviceFactory = new ServiceProviderFactory(providersFactory, 1);
      this.deviceComponentFactory = new ComponentFactory(contextProvider, 2);
      this.statusServiceFactory = new SwitchProvider((Object) serviceFactory, (javax.inject.Provider) deviceComponentFactory, 4);
      this.uiComponentFactory = new ComponentFactory(contextProvider, 0);
      this.recipientLoaderProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SwitchProvider((Object) statusServiceFactory, (javax.inject.Provider) uiComponentFactory, 3));
      this.providerServiceFactory = new ServiceProviderFactory(providersFactory, 0);
      // Unlike the provider fields around it, communicationViewModelProvider is not wrapped in
      // DoubleCheck, so it caches nothing.
      this.communicationViewModelProvider = new SwitchProvider(contextProvider, providerServiceFactory, 2);
      this.myDetailsRepositoryProvider = dagger.internal.DoubleCheck.provider(new DependencyFactory(profileRepositoryProvider, localeProvider, providersFactory, 1));
      // accountFactory and accountServiceFactory both use myDetailsRepositoryProvider.
      // ModuleFactory with id 1 builds detailsPresenterProvider from the first, and with id 0
      // builds accountSelectorProvider from the second.
      this.accountFactory = new com.cydalia.mep.p2p.feature.mydetails.ServiceFactory((javax.inject.Provider) contextProvider, (javax.inject.Provider) localeProvider, (javax.inject.Provider) myDetailsRepositoryProvider, biometricFactory);
      this.detailsPresenterProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ModuleFactory(accountFactory, 1));
      this.accountServiceFactory = new com.cydalia.mep.p2p.feature.mydetails.ServiceFactory((javax.inject.Provider) contextProvider, providersFactory, (javax.inject.Provider) profileRepositoryProvider, (javax.inject.Provider) myDetailsRepositoryProvider);
      this.accountSelectorProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new ModuleFactory(accountServiceFactory, 0));
      this.componentFactory = new ComponentFactory(contextProvider, 1);
      // loginReducerProvider combines componentFactory, providersFactory and the shared event bus.
      this.loginReducerProvider = dagger.internal.DoubleCheck.provider(new DependencyFactory(componentFactory, providersFactory, eventBusProvider));
      // SingletonFactory with id 4 creates a new ComponentHolder on each call. DoubleCheck turns
      // that into one holder for this component.
      this.componentHolderSingleton = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 4));
      // This provider is wrapped in DoubleCheck, so every get() returns the same view model
      // object.
      this.aboutAppViewModelProvider = dagger.internal.DoubleCheck.provider(new SwitchProvider((Object) providersFactory, (javax.inject.Provider) contextProvider, 1));
      // SingletonFactory with id 2 creates a new OkHttpClient per call. DoubleCheck keeps the
      // first, so this provider yields one client.
      this.httpClientProvider = (dagger.internal.Provider) dagger.internal.DoubleCheck.provider(new SingletonFactory(module, 2));
   }

   public final DeviceIdProvider createServiceLocator() {
      // Each call creates a new DeviceIdProvider; only the AppSettings it receives is shared
      // across calls.
      return new DeviceIdProvider((AppSettings)this.appSettingsProvider.get());
   }

   public final Navigator createSecurityManager() {
      // Each call creates a new Navigator over the shared context, settings and scoped biometric
      // manager.
      return new Navigator((Context)this.contextProvider.get(), (AppSettings)this.appSettingsProvider.get(), (BiometricAuthManager)this.biometricAuthManagerProvider.get());
   }

   /**
    * Each call builds a new RetrofitFactory, HeaderInterceptor, SslSocketFactoryHolder and
    * DeviceIdProvider. Callers that want a single client have to keep the returned ApiServices
    * themselves.
    */
   public final ApiServices createNetworkClient() {
      // Java evaluates the arguments left to right: the network marker, then the locale and a
      // fresh DeviceIdProvider for the HeaderInterceptor, then the SSL container. If sslProvider
      // yields anything other than a SslSocketFactoryContainer, this line throws
      // ClassCastException.
      RetrofitFactory retrofitFactory = new RetrofitFactory((NetworkMarker)this.networkMarkerProvider.get(), new HeaderInterceptor((LocaleProvider)this.localeProvider.get(), this.createServiceLocator()), new SslSocketFactoryHolder((SslSocketFactoryContainer)this.sslProvider.get()));
      // The AuthenticatedCaller is the scoped one shared by every ApiServices. The third argument
      // is a new object on each call.
      return new ApiServices(retrofitFactory, (AuthenticatedCaller)this.authenticatorProvider.get(), new com.bumptech.glide.manager.l(21));
   }

   // Accessors under the names the application and the activity injectors use.

   /** The injector factories, one per activity class, that P2PApp puts in its injector map. */
   public final SwitchingProvider getInitActivityInjectorFactory() { return provider10; }
   /**
    * The getters do not follow the ids: provider10 belongs to the init activity above, then come
    * ids 21 to 28, then 0 to 9, then 11 to 20.
    */
   public final SwitchingProvider getActivityMainInjectorFactory() { return provider21; }
   public final SwitchingProvider getActivityCommunicationInjectorFactory() { return provider22; }
   public final SwitchingProvider getActivitySettingsInjectorFactory() { return provider23; }
   public final SwitchingProvider getActivityRemoveAccountInjectorFactory() { return provider24; }
   public final SwitchingProvider getActivityChangePhoneNumberInjectorFactory() { return provider25; }
   public final SwitchingProvider getCheckPinBeforeChangeInjectorFactory() { return provider26; }
   public final SwitchingProvider getActivityBiometricAuthInjectorFactory() { return provider27; }
   public final SwitchingProvider getCheckPinOnLockInjectorFactory() { return provider28; }
   public final SwitchingProvider getActivitySetPinInjectorFactory() { return provider0; }
   public final SwitchingProvider getActivityLanguageSettingsInjectorFactory() { return provider1; }
   public final SwitchingProvider getActivityMyAccountsInjectorFactory() { return provider2; }
   public final SwitchingProvider getActivityPaymentDetailsInjectorFactory() { return provider3; }
   public final SwitchingProvider getActivityLoginInjectorFactory() { return provider4; }
   public final SwitchingProvider getActivitySignPaymentInjectorFactory() { return provider5; }
   public final SwitchingProvider getActivityTermsUpdatedInjectorFactory() { return provider6; }
   public final SwitchingProvider getActivityEnrollmentInjectorFactory() { return provider7; }
   public final SwitchingProvider getDeeplinkActivityInjectorFactory() { return provider8; }
   public final SwitchingProvider getActivityPaymentInjectorFactory() { return provider9; }
   public final SwitchingProvider getQrScanActivityInjectorFactory() { return provider11; }
   public final SwitchingProvider getDevSettingsActivityInjectorFactory() { return provider12; }
   public final SwitchingProvider getAboutAppActivityInjectorFactory() { return provider13; }
   public final SwitchingProvider getMaintenanceBreakActivityInjectorFactory() { return provider14; }
   public final SwitchingProvider getAnonymousContactActivityInjectorFactory() { return provider15; }
   public final SwitchingProvider getContactActivityInjectorFactory() { return provider16; }
   public final SwitchingProvider getAttachmentLoadActivityInjectorFactory() { return provider17; }
   public final SwitchingProvider getNasaActivityInjectorFactory() { return provider18; }
   public final SwitchingProvider getPsd2ActivityInjectorFactory() { return provider19; }
   public final SwitchingProvider getActivityPsd2SigningInjectorFactory() { return provider20; }

   /** The scoped bindings, typed, under the names their users read. */
   public final dagger.internal.Provider<Context> getContext() { return contextProvider; }
   public final dagger.internal.Provider<AppSettings> getAppSettings() { return appSettingsProvider; }
   /**
    * This returns the same provider as getAppSettings, so both give the same AppSettings.
    */
   public final dagger.internal.Provider<AppSettings> getSettingsManagerProvider() { return appSettingsProvider; }
   public final dagger.internal.Provider<ProfileRepository> getProfileRepository() { return profileRepositoryProvider; }
   public final dagger.internal.Provider<AccessTokenManager> getAccessTokenManager() { return accessTokenManagerProvider; }
   public final dagger.internal.Provider<org.greenrobot.eventbus.EventBus> getEventBus() { return eventBusProvider; }
   public final dagger.internal.Provider<TealiumTracker> getTealiumTracker() { return tealiumTrackerProvider; }
   /**
    * This returns the same provider as getTealiumTracker under another name.
    */
   public final dagger.internal.Provider<TealiumTracker> getAppStateProvider() { return tealiumTrackerProvider; }
   public final dagger.internal.Provider<ScreenLockManager> getScreenLockManager() { return screenLockManagerProvider; }
   public final dagger.internal.Provider<AuthSessionManager> getAuthSessionManager() { return authSessionManagerProvider; }
   /**
    * This returns the same provider as getAppConstants, so both yield AppConstants.INSTANCE.
    */
   public final dagger.internal.Provider<AppConstants> getCrypto() { return appConstantsProvider; }
   public final dagger.internal.Provider<AppConstants> getAppConstants() { return appConstantsProvider; }
   public final dagger.internal.Provider<MockTokenClient> getMockTokenClient() { return mockTokenClientProvider; }
   public final dagger.internal.Provider<RecipientLoader> getRecipientLoader() { return recipientLoaderProvider; }
   public final dagger.internal.Provider<AccountSelectorViewModel> getAccountSelector() { return accountSelectorProvider; }
   public final dagger.internal.Provider<SessionCleaner> getSessionCleaner() { return sessionCleanerProvider; }
   public final dagger.internal.Provider<com.cydalia.mep.p2p.components.ComponentHolder> getComponentHolder() { return componentHolderSingleton; }
   public final dagger.internal.Provider<AirshipHelper> getUrbanAirshipManagerProvider() { return airshipHelperProvider; }

   /** The push notification handler, built through pushNotificationProvider once it is bound. */
   @SuppressWarnings("unchecked")
   public final dagger.internal.Provider<PushNotificationHandler> getPushNotificationHandler() {
      // The cast is unchecked. Nothing here verifies that channelProvider yields a
      // PushNotificationHandler, so a wrong type fails only as a ClassCastException where the
      // caller uses the value.
      return (dagger.internal.Provider) pushNotificationProvider;
   }

   public final dagger.internal.Provider<PushNotificationHandler> getNotificationHandlerProvider() {
      // This returns the same pushNotificationProvider as getPushNotificationHandler.
      return getPushNotificationHandler();
   }

   public final DeviceIdProvider deviceIdProvider() {
      // Delegates to createServiceLocator, so each call returns a new DeviceIdProvider.
      return createServiceLocator();
   }

   public final Navigator navigator() {
      // Delegates to createSecurityManager, so each call returns a new Navigator.
      return createSecurityManager();
   }

   public final ApiServices apiServices() {
      // Delegates to createNetworkClient, so each call builds a new ApiServices with a new
      // RetrofitFactory and helpers.
      return createNetworkClient();
   }

   public final ApiServices createApiClient() {
      // This is another name for createNetworkClient, with the same construction on every call.
      return createNetworkClient();
   }
}
