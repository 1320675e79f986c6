/*
 * Turns DeviceModule.provideSignUpPresenter into a Factory: it keeps the module and five service
 * providers, and on every get it pulls one value from each provider and passes them to the module.
 * Nothing is cached, so repeated get calls query the providers again and build separate
 * presenters. DaggerDeviceComponent creates it through create and hands it to the fragment
 * injector.
 */
package com.gallarel.powerwatch.main.device.di.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.device.DeviceContract;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideSignUpPresenterFactory
    implements Factory<DeviceContract.DeviceUserActions> {
  /**
   * Holds the screen that every presenter made by this factory is built with.
   */
  private final DeviceModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataCache> appDataCacheProvider;

  private final Provider<AlertsCommunicator> alertsCommunicatorProvider;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  public DeviceModule_ProvideSignUpPresenterFactory(
      DeviceModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<AlertsCommunicator> alertsCommunicatorProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.appDataCacheProvider = appDataCacheProvider;
    this.alertsCommunicatorProvider = alertsCommunicatorProvider;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
  }

  @Override
  public DeviceContract.DeviceUserActions get() {
    return Preconditions.checkNotNull(
        module.provideSignUpPresenter(
            userProfileServiceProvider.get(),
            apiServiceProvider.get(),
            appDataCacheProvider.get(),
            alertsCommunicatorProvider.get(),
            watchConnectionStateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Checks none of its arguments; a null provider only shows up when get is called.
   */
  public static Factory<DeviceContract.DeviceUserActions> create(
      DeviceModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<AlertsCommunicator> alertsCommunicatorProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider) {
    return new DeviceModule_ProvideSignUpPresenterFactory(
        module,
        userProfileServiceProvider,
        apiServiceProvider,
        appDataCacheProvider,
        alertsCommunicatorProvider,
        watchConnectionStateProvider);
  }
}
