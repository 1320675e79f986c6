/*
 * Adapts MainModule.provideSignUpPresenter to Dagger's Factory interface: it holds the module and
 * one Provider per method parameter, and get() pulls a value from each provider and then calls the
 * module. Dependencies are therefore resolved when get() runs, not at construction, and nothing is
 * kept between calls, so every get() returns whatever the module builds from freshly fetched
 * arguments.
 */
package com.gallarel.powerwatch.main.di;

import android.content.Context;

import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.MainContract;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class MainModule_ProvideSignUpPresenterFactory
    implements Factory<MainContract.MainUserActions> {
  // Supplies the screen and the presenter-building method; held for the factory's whole lifetime.
  private final MainModule module;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<LanguageController> languageControllerProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<AppDataCache> appDataCacheProvider;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  private final Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider;

  // Only stores references: no provider is called and no argument is checked for null here, so a
  // null provider would surface later as a NullPointerException in get().
  public MainModule_ProvideSignUpPresenterFactory(
      MainModule module,
      Provider<SyncManager> syncManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<LanguageController> languageControllerProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<RxBus> rxBusProvider,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider) {
    this.module = module;
    this.syncManagerProvider = syncManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.languageControllerProvider = languageControllerProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.rxBusProvider = rxBusProvider;
    this.appDataCacheProvider = appDataCacheProvider;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
    this.responseHandlerInterceptorProvider = responseHandlerInterceptorProvider;
  }

  @Override
  public MainContract.MainUserActions get() {
    // Providers are queried left to right in parameter order, as Java evaluates arguments; if any
    // of them throws, the module method is never called. A null result from the module is rejected
    // with a NullPointerException carrying this message.
    return
        Preconditions.checkNotNull(
            module.provideSignUpPresenter(
                syncManagerProvider.get(),
                apiServiceProvider.get(),
                contextProvider.get(),
                bluetoothManagerProvider.get(),
                languageControllerProvider.get(),
                userProfileServiceProvider.get(),
                rxBusProvider.get(),
                appDataCacheProvider.get(),
                watchConnectionStateProvider.get(),
                responseHandlerInterceptorProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  // Static entry point used by DaggerMainComponent; it adds nothing over the constructor, and its
  // argument order must match the module method's parameter order.
  public static Factory<MainContract.MainUserActions> create(
      MainModule module,
      Provider<SyncManager> syncManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<LanguageController> languageControllerProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<RxBus> rxBusProvider,
      Provider<AppDataCache> appDataCacheProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<ResponseHandlerInterceptor> responseHandlerInterceptorProvider) {
    return
        new MainModule_ProvideSignUpPresenterFactory(
            module,
            syncManagerProvider,
            apiServiceProvider,
            contextProvider,
            bluetoothManagerProvider,
            languageControllerProvider,
            userProfileServiceProvider,
            rxBusProvider,
            appDataCacheProvider,
            watchConnectionStateProvider,
            responseHandlerInterceptorProvider);
  }
}
