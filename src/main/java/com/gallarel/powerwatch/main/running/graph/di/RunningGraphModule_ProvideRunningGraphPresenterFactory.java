/*
 * Wraps RunningGraphModule's presenter method as a Dagger Factory: each get first asks its
 * provider for an ActivityAllDataProvider, hands it to the module, and rejects a null presenter
 * with NullPointerException.
 */
package com.gallarel.powerwatch.main.running.graph.di;

import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.running.graph.RunningGraphContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RunningGraphModule_ProvideRunningGraphPresenterFactory implements Factory<RunningGraphContract.RunningGraphActions> {
  private final RunningGraphModule module;
  /**
   * Drawn from on every get, so with an uncached upstream factory each presenter receives its own
   * data provider.
   */
  private final Provider<ActivityAllDataProvider> dataProvider;

  public RunningGraphModule_ProvideRunningGraphPresenterFactory(RunningGraphModule module, Provider<ActivityAllDataProvider> dataProvider) {  
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public RunningGraphContract.RunningGraphActions get() {  
    return Preconditions.checkNotNull(module.provideRunningGraphPresenter(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RunningGraphContract.RunningGraphActions> create(RunningGraphModule module, Provider<ActivityAllDataProvider> dataProvider) {  
    return new RunningGraphModule_ProvideRunningGraphPresenterFactory(module, dataProvider);
  }
}
