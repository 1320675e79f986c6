/*
 * Factory that asks the module for a week graph adapter, which the module builds from its stored
 * Context.
 */
package com.gallarel.powerwatch.main.dashboard.graph.di;

import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardGraphModule_ProvideWeekDashboardAdapterFactory
    implements Factory<WeekGraphAdapter> {
  private final DashboardGraphModule module;

  public DashboardGraphModule_ProvideWeekDashboardAdapterFactory(DashboardGraphModule module) {
    this.module = module;
  }

  @Override
  public WeekGraphAdapter get() {
    // Each call produces a new adapter, and a null one fails with this message.
    return Preconditions.checkNotNull(
        module.provideWeekDashboardAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WeekGraphAdapter> create(DashboardGraphModule module) {
    return new DashboardGraphModule_ProvideWeekDashboardAdapterFactory(module);
  }
}
