/*
 * Factory that builds the graph data provider: each get pulls an API service and a log cache from
 * its providers and asks the module to combine them.
 */
package com.gallarel.powerwatch.main.dashboard.graph.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardGraphModule_ProvideDashboardGraphDataProviderFactory
    implements Factory<ActivityTypeDataProvider> {
  private final DashboardGraphModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LogCache> logCacheProvider;

  public DashboardGraphModule_ProvideDashboardGraphDataProviderFactory(
      DashboardGraphModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<LogCache> logCacheProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.logCacheProvider = logCacheProvider;
  }

  /**
   * Both providers are read on every call, so each get yields a new data provider. A null from the
   * module becomes a NullPointerException with this message.
   */
  @Override
  public ActivityTypeDataProvider get() {
    return Preconditions.checkNotNull(
        module.provideDashboardGraphDataProvider(apiServiceProvider.get(), logCacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This does the same as the constructor. It lets callers wire the factory without naming the
   * concrete class.
   */
  public static Factory<ActivityTypeDataProvider> create(
      DashboardGraphModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<LogCache> logCacheProvider) {
    return new DashboardGraphModule_ProvideDashboardGraphDataProviderFactory(
        module, apiServiceProvider, logCacheProvider);
  }
}
