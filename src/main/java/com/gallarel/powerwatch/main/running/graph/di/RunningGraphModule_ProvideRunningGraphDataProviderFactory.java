/*
 * Wraps RunningGraphModule's data-provider method as a Dagger Factory. Each get pulls an
 * ApiService and a LogCache from their providers, passes them to the module, and throws
 * NullPointerException with a message if the module returns null. Results are not cached, so every
 * get returns whatever the module builds on that call.
 */
package com.gallarel.powerwatch.main.running.graph.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RunningGraphModule_ProvideRunningGraphDataProviderFactory implements Factory<ActivityAllDataProvider> {
  private final RunningGraphModule module;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<LogCache> logCacheProvider;

  public RunningGraphModule_ProvideRunningGraphDataProviderFactory(RunningGraphModule module, Provider<ApiService> apiServiceProvider, Provider<LogCache> logCacheProvider) {  
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.logCacheProvider = logCacheProvider;
  }

  @Override
  public ActivityAllDataProvider get() {  
    return Preconditions.checkNotNull(module.provideRunningGraphDataProvider(apiServiceProvider.get(), logCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used by the component's initialize; it only stores its arguments, so the
   * providers are not asked for anything until get runs.
   */
  public static Factory<ActivityAllDataProvider> create(RunningGraphModule module, Provider<ApiService> apiServiceProvider, Provider<LogCache> logCacheProvider) {  
    return new RunningGraphModule_ProvideRunningGraphDataProviderFactory(module, apiServiceProvider, logCacheProvider);
  }
}
