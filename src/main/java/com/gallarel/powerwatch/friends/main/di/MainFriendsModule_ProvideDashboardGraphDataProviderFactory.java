/*
 * Produces an ActivityTypeDataProvider by calling the module's provideDashboardGraphDataProvider
 * with the current log cache and API service from its providers. Nothing is cached, so every get
 * returns a new object. A null result from the module fails with a NullPointerException carrying a
 * fixed message.
 */
package com.gallarel.powerwatch.friends.main.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainFriendsModule_ProvideDashboardGraphDataProviderFactory implements Factory<ActivityTypeDataProvider> {
  private final MainFriendsModule module;

  private final Provider<LogCache> logCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainFriendsModule_ProvideDashboardGraphDataProviderFactory(
      MainFriendsModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.logCacheProvider = logCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ActivityTypeDataProvider get() {
    // If either provider throws, the module method is never reached.
    return Preconditions.checkNotNull(
        module.provideDashboardGraphDataProvider(logCacheProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<ActivityTypeDataProvider> create(
      MainFriendsModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainFriendsModule_ProvideDashboardGraphDataProviderFactory(module, logCacheProvider, apiServiceProvider);
  }
}
