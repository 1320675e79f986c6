/*
 * Lets a Dagger component obtain the AlarmsManager: get() pulls an ApiService and a
 * UserProfileService from their providers, passes them to the module's provideAlarmsManager, then
 * rejects a null result.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideAlarmsManagerFactory
    implements Factory<AlarmsManager> {
  private final SharedDataModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public SharedDataModule_ProvideAlarmsManagerFactory(
      SharedDataModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public AlarmsManager get() {
    // Both providers are asked for a value on every call, even after the module has cached its
    // AlarmsManager and ignores them, so any work those providers do still happens.
    return Preconditions.checkNotNull(
        module.provideAlarmsManager(apiServiceProvider.get(), userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as the Factory interface.
   */
  public static Factory<AlarmsManager> create(
      SharedDataModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    return new SharedDataModule_ProvideAlarmsManagerFactory(
        module, apiServiceProvider, userProfileServiceProvider);
  }

  /**
   * Proxies {@link SharedDataModule#provideAlarmsManager(ApiService, UserProfileService)}.
   */
  public static AlarmsManager proxyProvideAlarmsManager(
      SharedDataModule instance,
      ApiService apiService,
      UserProfileService userProfileService) {
    // Calls the module directly with ready-made arguments, skipping both providers and the null
    // check.
    return instance.provideAlarmsManager(apiService, userProfileService);
  }
}
