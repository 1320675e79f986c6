/*
 * Builds the object graph behind `AppComponent`. `initialize` creates one `Provider` per binding
 * from the Builder's `AppModule` and `SharedDataModule`. Each provider is handed the providers it
 * depends on, not instances, so nothing is constructed until a getter calls `get()`. Every getter
 * only delegates to its provider, and no provider is wrapped for caching, so each call runs the
 * module factory again. `Builder` requires `AppModule` and creates a `SharedDataModule` when none
 * is given.
 */
package com.gallarel.powerwatch;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.retrofit.RequestInterceptor;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.FacebookManager;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.SharedDataModule;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideAlarmsManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideAlertManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideAlertStorageFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideAlertsCommunicatorFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideAlertsManagerFormatterFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideApiServiceFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideAppDataCacheFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideBluetoothManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideCallbackManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideConnectionStateFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideFacebookManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideFriendInfoDataProviderFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideLanguageControllerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideLogCacheFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideNotificationManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvidePairingManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideRequestInterceptorFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideResponseHandlerInterceptorFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideRxBusFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideSyncManagerFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideUserProfileServiceFactory;
import com.gallarel.powerwatch.shared.SharedDataModule_ProvideWatchFaceCommunicatorFactory;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsMessageFormatter;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * All provider fields are assigned once in `initialize`, called from the constructor, and never
   * reassigned afterwards.
   */
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<Context> provideContextProvider;

  private Provider<AppDataCache> provideAppDataCacheProvider;

  private Provider<LogCache> provideLogCacheProvider;

  private Provider<ResponseHandlerInterceptor> provideResponseHandlerInterceptorProvider;

  private Provider<UserProfileService> provideUserProfileServiceProvider;

  /**
   * Shared input for the pairing, sync, watch face and alerts communicator providers, and returned
   * directly by `getWatchConnectionState`.
   */
  private Provider<WatchConnectionState> provideConnectionStateProvider;

  private Provider<PairingManager> providePairingManagerProvider;

  private Provider<SyncManager> provideSyncManagerProvider;

  private Provider<WatchFaceCommunicator> provideWatchFaceCommunicatorProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<AlertsManager> provideAlertManagerProvider;

  private Provider<AlertsMessageFormatter> provideAlertsManagerFormatterProvider;

  private Provider<AlertsCommunicator> provideAlertsCommunicatorProvider;

  /**
   * Backed by `AppModule`, unlike most fields here, which come from `SharedDataModule`.
   */
  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<LanguageController> provideLanguageControllerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<BluetoothManager> provideBluetoothManagerProvider;

  private Provider<FacebookManager> provideFacebookManagerProvider;

  /**
   * Supplies `FriendInfoDataProvider`; it depends only on the log cache provider.
   */
  private Provider<FriendInfoDataProvider> provideFriendInfoDataProvider;

  private Provider<CallbackManager> provideCallbackManagerProvider;

  private Provider<RxBus> provideRxBusProvider;

  private Provider<AlertsStorage> provideAlertStorageProvider;

  private Provider<AlarmsManager> provideAlarmsManagerProvider;

  /**
   * Private, so `Builder.build` is the only way to create the component, which guarantees both
   * modules are set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Has no provider dependencies, so it can be created first; the user profile and API providers
    // below take it.
    this.provideAppDataCacheProvider =
        SharedDataModule_ProvideAppDataCacheFactory.create(builder.sharedDataModule);
    // Created before the request interceptor, which receives it as a dependency on the next
    // statement.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
    // Receives the context provider, not a `Context`; the value is fetched only when this
    // interceptor is requested.
    this.provideRequestInterceptorProvider =
        SharedDataModule_ProvideRequestInterceptorFactory.create(
            builder.sharedDataModule, provideContextProvider);
    this.provideLogCacheProvider =
        SharedDataModule_ProvideLogCacheFactory.create(builder.sharedDataModule);
    this.provideResponseHandlerInterceptorProvider =
        SharedDataModule_ProvideResponseHandlerInterceptorFactory.create(
            builder.sharedDataModule);
    // All four input providers are already assigned. Moving this above any of them would pass a
    // null field into the factory, which only fails later on `get()`.
    this.provideUserProfileServiceProvider =
        SharedDataModule_ProvideUserProfileServiceFactory.create(
            builder.sharedDataModule,
            provideAppDataCacheProvider,
            provideRequestInterceptorProvider,
            provideLogCacheProvider,
            provideResponseHandlerInterceptorProvider);
    // Has no dependencies, and must come before the four providers below that take it.
    this.provideConnectionStateProvider =
        SharedDataModule_ProvideConnectionStateFactory.create(builder.sharedDataModule);
    this.providePairingManagerProvider =
        SharedDataModule_ProvidePairingManagerFactory.create(
            builder.sharedDataModule, provideConnectionStateProvider);
    this.provideSyncManagerProvider =
        SharedDataModule_ProvideSyncManagerFactory.create(
            builder.sharedDataModule, provideConnectionStateProvider);
    this.provideWatchFaceCommunicatorProvider =
        SharedDataModule_ProvideWatchFaceCommunicatorFactory.create(
            builder.sharedDataModule, provideConnectionStateProvider);
    // Takes five providers, all assigned above. Both the alerts and alarms providers later depend
    // on it.
    this.provideApiServiceProvider =
        SharedDataModule_ProvideApiServiceFactory.create(
            builder.sharedDataModule,
            provideAppDataCacheProvider,
            provideLogCacheProvider,
            provideRequestInterceptorProvider,
            provideContextProvider,
            provideResponseHandlerInterceptorProvider);
    // Placed after both the API service and user profile providers, which it combines with the
    // context.
    this.provideAlertManagerProvider =
        SharedDataModule_ProvideAlertManagerFactory.create(
            builder.sharedDataModule, provideContextProvider, provideApiServiceProvider, provideUserProfileServiceProvider);
    // Independent formatter provider, needed next by the alerts communicator.
    this.provideAlertsManagerFormatterProvider =
        SharedDataModule_ProvideAlertsManagerFormatterFactory.create(builder.sharedDataModule);
    // Combines the connection state, alerts manager and formatter providers, all created above.
    this.provideAlertsCommunicatorProvider =
        SharedDataModule_ProvideAlertsCommunicatorFactory.create(
            builder.sharedDataModule,
            provideConnectionStateProvider,
            provideAlertManagerProvider,
            provideAlertsManagerFormatterProvider);
    // Its `get()` throws when the device has no Bluetooth adapter, so `getBluetoothAdapter` can
    // fail at call time.
    this.provideBluetoothAdapterProvider =
        AppModule_ProvideBluetoothAdapterFactory.create(builder.appModule);
    // Depends on the user profile provider only.
    this.provideLanguageControllerProvider =
        SharedDataModule_ProvideLanguageControllerFactory.create(
            builder.sharedDataModule, provideUserProfileServiceProvider);
    this.provideNotificationManagerProvider =
        SharedDataModule_ProvideNotificationManagerFactory.create(builder.sharedDataModule);
    // Takes the context provider. `App` calls `getBluetoothManager` right after the graph is
    // built.
    this.provideBluetoothManagerProvider =
        SharedDataModule_ProvideBluetoothManagerFactory.create(
            builder.sharedDataModule, provideContextProvider);
    this.provideFacebookManagerProvider =
        SharedDataModule_ProvideFacebookManagerFactory.create(
            builder.sharedDataModule, provideUserProfileServiceProvider);
    this.provideFriendInfoDataProvider =
        SharedDataModule_ProvideFriendInfoDataProviderFactory.create(
            builder.sharedDataModule, provideLogCacheProvider);
    this.provideCallbackManagerProvider =
        SharedDataModule_ProvideCallbackManagerFactory.create(builder.sharedDataModule);
    this.provideRxBusProvider =
        SharedDataModule_ProvideRxBusFactory.create(builder.sharedDataModule);
    // Uses the same three inputs as the alerts manager provider.
    this.provideAlertStorageProvider =
            SharedDataModule_ProvideAlertStorageFactory.create(
                    builder.sharedDataModule, provideContextProvider, provideApiServiceProvider, provideUserProfileServiceProvider);
    // Needs the API service and user profile providers but, unlike alerts storage, no context.
    this.provideAlarmsManagerProvider = SharedDataModule_ProvideAlarmsManagerFactory.create(builder.sharedDataModule, provideApiServiceProvider, provideUserProfileServiceProvider);
  }

  /**
   * Each call runs the factory chain. For example, this may pull the app data cache, request
   * interceptor, log cache and response handler from their providers.
   */
  @Override
  public UserProfileService getUserProfileService() {
    return provideUserProfileServiceProvider.get();
  }

  @Override
  public PairingManager getPairingManager() {
    return providePairingManagerProvider.get();
  }

  @Override
  public SyncManager getSyncManager() {
    return provideSyncManagerProvider.get();
  }

  @Override
  public WatchFaceCommunicator getWatchFaceCommunicator() {
    return provideWatchFaceCommunicatorProvider.get();
  }

  @Override
  public AlertsCommunicator getAlertsCommunicator() {
    return provideAlertsCommunicatorProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  /**
   * Throws a `NullPointerException` when the device has no Bluetooth adapter.
   */
  @Override
  public BluetoothAdapter getBluetoothAdapter() {
    return provideBluetoothAdapterProvider.get();
  }

  /**
   * Returns the application context of the `App` given to `AppModule`, not an activity context.
   */
  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public LanguageController getLanguageController() {
    return provideLanguageControllerProvider.get();
  }

  @Override
  public NotificationManager getNotificationManager() {
    return provideNotificationManagerProvider.get();
  }

  @Override
  public LogCache getLogCache() {
    return provideLogCacheProvider.get();
  }

  @Override
  public BluetoothManager getBluetoothManager() {
    return provideBluetoothManagerProvider.get();
  }

  @Override
  public FacebookManager getFacebookManager() {
    return provideFacebookManagerProvider.get();
  }

  @Override
  public FriendInfoDataProvider getFriendInfoDataProvider() {
    return provideFriendInfoDataProvider.get();
  }

  @Override
  public CallbackManager getCallbackManager() {
    return provideCallbackManagerProvider.get();
  }

  @Override
  public RxBus getRxBus() {
    return provideRxBusProvider.get();
  }

  @Override
  public AppDataCache getAppDataCache() {
    return provideAppDataCacheProvider.get();
  }

  @Override
  public AlertsManager getAlertsManager() {
    return provideAlertManagerProvider.get();
  }

  @Override
  public AlertsStorage getAlertsStorage() {
    return provideAlertStorageProvider.get();
  }

  @Override
  public WatchConnectionState getWatchConnectionState() {
    // Called by `App.onCreate` before subscribing to Bluetooth state changes.
    return provideConnectionStateProvider.get();
  }

  @Override
  public ResponseHandlerInterceptor getResponseHandlerInterceptor() {
    return provideResponseHandlerInterceptorProvider.get();
  }

  @Override
  public AlarmsManager getAlarmsManager() {
    return provideAlarmsManagerProvider.get();
  }

  /**
   * Collects the two modules; `App.setUpGraph` sets only `AppModule` and relies on the default for
   * the other.
   */
  public static final class Builder {
    private SharedDataModule sharedDataModule;

    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // `SharedDataModule` is optional here and is default-constructed when the caller never
      // supplies one.
      if (sharedDataModule == null) {
        this.sharedDataModule = new SharedDataModule();
      }
      // `AppModule` has no default because it needs the `App` instance, so `build` fails without
      // it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null immediately with a `NullPointerException`, so the check in `build` only
      // catches never calling this method.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder sharedDataModule(SharedDataModule sharedDataModule) {
      // Calling it again replaces the earlier module; the last one set is used.
      this.sharedDataModule = Preconditions.checkNotNull(sharedDataModule);
      return this;
    }
  }
}
