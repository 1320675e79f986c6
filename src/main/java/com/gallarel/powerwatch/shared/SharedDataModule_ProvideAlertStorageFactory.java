/*
 * Supplies AlertsStorage to a Dagger component: each get() draws a Context, an ApiService and a
 * UserProfileService from its providers and passes them to the module's provideAlertStorage.
 * Because the module keeps one AlertsManagerImpl for both this binding and AlertsManager, the
 * arguments only matter if this factory is the first of the two to run.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideAlertStorageFactory
    implements Factory<AlertsStorage> {
  private final SharedDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public SharedDataModule_ProvideAlertStorageFactory(
      SharedDataModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public AlertsStorage get() {
    // A null from the module becomes a NullPointerException carrying the message below; the three
    // provider calls happen every time, even when the cached object leaves their values unused.
    return Preconditions.checkNotNull(
        module.provideAlertStorage(
            contextProvider.get(), apiServiceProvider.get(), userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertsStorage> create(
      SharedDataModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    return new SharedDataModule_ProvideAlertStorageFactory(
        module, contextProvider, apiServiceProvider, userProfileServiceProvider);
  }

  /**
   * Proxies {@link SharedDataModule#provideAlertStorage(Context, ApiService, UserProfileService)}
   * .
   */
  public static AlertsStorage proxyProvideAlertStorage(
      SharedDataModule instance,
      Context context,
      ApiService apiService,
      UserProfileService userProfileService) {
    // Calls the module with arguments the caller already holds, without providers or null check.
    return instance.provideAlertStorage(context, apiService, userProfileService);
  }
}
