/*
 * Supplies the OTA process presenter to Dagger by holding the module and one Provider for each
 * dependency. Each get() call pulls a value from every provider and passes them, in a fixed order,
 * to the module's provideOTAProcessPresenter. The static create method and the constructor take
 * the same arguments, so the factory can be built either way. The result is checked for null
 * before it is returned, so a module that returns null fails here rather than at the point of
 * injection.
 */
package com.gallarel.powerwatch.ota.di;

import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.ota.OTAProcessContract;
import com.gallarel.powerwatch.ota.service.OTACommunicator;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OTAProcessModule_ProvideOTAProcessPresenterFactory implements Factory<OTAProcessContract.OTAProcessUserActions> {
  /**
   * Module instance that builds the presenter; this factory only gathers its arguments and
   * forwards them.
   */
  private final OTAProcessModule module;

  /**
   * Providers are only stored here; none of them is asked for a value until get() runs.
   */
  private final Provider<OTACommunicator> otaCommunicatorProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  private final Provider<AppDataCache> appDataCacheProvider;

  private final Provider<AlertsManager> alertsManagerProvider;

  /**
   * Only stores references, so building the factory creates no dependency and has no side effects.
   */
  public OTAProcessModule_ProvideOTAProcessPresenterFactory(OTAProcessModule module,
      Provider<OTACommunicator> otaCommunicatorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<AppDataCache> appDataCacheProvider, 
      Provider<AlertsManager> alertsManagerProvider) {
    this.module = module;
    this.otaCommunicatorProvider = otaCommunicatorProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
      this.appDataCacheProvider = appDataCacheProvider;
      this.alertsManagerProvider = alertsManagerProvider;
  }

  @Override
  public OTAProcessContract.OTAProcessUserActions get() {  
    // Arguments are matched to provideOTAProcessPresenter's parameters by position, so this order
    // must follow that method's signature. checkNotNull throws a NullPointerException carrying the
    // message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideOTAProcessPresenter(
                otaCommunicatorProvider.get(),
            apiServiceProvider.get(),
            userProfileServiceProvider.get(),
            syncManagerProvider.get(),
            bluetoothManagerProvider.get(),
            notificationManagerProvider.get(),
            watchConnectionStateProvider.get(),
                appDataCacheProvider.get(),
                alertsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same effect as the constructor; it stores the module and providers
   * without calling any of them.
   */
  public static Factory<OTAProcessContract.OTAProcessUserActions> create(
      OTAProcessModule module,
      Provider<OTACommunicator> otaCommunicatorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<AlertsManager> alertsManagerProvider) {
    return new OTAProcessModule_ProvideOTAProcessPresenterFactory(
        module,
        otaCommunicatorProvider,
        apiServiceProvider,
        userProfileServiceProvider,
        syncManagerProvider,
        bluetoothManagerProvider,
        notificationManagerProvider,
        watchConnectionStateProvider,
        appDataCacheProvider,
        alertsManagerProvider);
  }
}
