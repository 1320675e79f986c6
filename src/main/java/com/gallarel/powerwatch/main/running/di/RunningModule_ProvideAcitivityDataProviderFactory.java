/*
 * Adapts RunningModule.provideAcitivityDataProvider to Dagger's Factory. It keeps the module and
 * the two input providers. Each get() pulls a log cache and an API service, calls the module, and
 * rejects a null result with a NullPointerException. create is the static entry point the
 * component uses; it only wraps the constructor.
 */
package com.gallarel.powerwatch.main.running.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RunningModule_ProvideAcitivityDataProviderFactory implements Factory<ActivityAllDataProvider> {
  private final RunningModule module;

  private final Provider<LogCache> logCacheProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RunningModule_ProvideAcitivityDataProviderFactory(
      RunningModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.logCacheProvider = logCacheProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ActivityAllDataProvider get() {
    return Preconditions.checkNotNull(
        module.provideAcitivityDataProvider(logCacheProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityAllDataProvider> create(
      RunningModule module,
      Provider<LogCache> logCacheProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RunningModule_ProvideAcitivityDataProviderFactory(
        module, logCacheProvider, apiServiceProvider);
  }
}
