/*
 * Produces an ActivityAllDataProvider by calling the module's provideDashboardDataProvider with a
 * log cache and an API service taken from the stored providers. Each get asks both providers again
 * and calls the module again, so it yields a new object every time. A null result from the module
 * becomes a NullPointerException.
 */
package com.gallarel.powerwatch.friends.main.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainFriendsModule_ProvideDashboardDataProviderFactory implements Factory<ActivityAllDataProvider> {
  private final MainFriendsModule module;

  private final Provider<LogCache> logCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainFriendsModule_ProvideDashboardDataProviderFactory(
      MainFriendsModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.logCacheProvider = logCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ActivityAllDataProvider get() {
    // The log cache is requested before the API service, matching the module's parameter order.
    return Preconditions.checkNotNull(
        module.provideDashboardDataProvider(logCacheProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<ActivityAllDataProvider> create(
      MainFriendsModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainFriendsModule_ProvideDashboardDataProviderFactory(module, logCacheProvider, apiServiceProvider);
  }
}
