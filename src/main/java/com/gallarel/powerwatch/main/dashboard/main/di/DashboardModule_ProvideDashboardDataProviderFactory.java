/*
 * Produces an ActivityAllDataProvider on demand. The factory holds the module and providers for
 * the log cache and API service, and resolves them on every get() before calling the module's
 * provide method.
 */
package com.gallarel.powerwatch.main.dashboard.main.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideDashboardDataProviderFactory
    implements Factory<ActivityAllDataProvider> {
  private final DashboardModule module;

  private final Provider<LogCache> logCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DashboardModule_ProvideDashboardDataProviderFactory(
      DashboardModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.logCacheProvider = logCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Both providers are resolved fresh on each call. A null from the module method throws
   * NullPointerException with the message given here.
   */
  @Override
  public ActivityAllDataProvider get() {
    return Preconditions.checkNotNull(
        module.provideDashboardDataProvider(logCacheProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used during component setup; it only stores the arguments and resolves
   * nothing until get() is called.
   */
  public static Factory<ActivityAllDataProvider> create(
      DashboardModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DashboardModule_ProvideDashboardDataProviderFactory(
        module, logCacheProvider, apiServiceProvider);
  }
}
