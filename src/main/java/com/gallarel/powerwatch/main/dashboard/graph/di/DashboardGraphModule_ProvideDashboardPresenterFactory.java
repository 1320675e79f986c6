/*
 * Factory for the presenter. Each get pulls a user profile service and a graph data provider, then
 * has the module build a presenter bound to the module's screen.
 */
package com.gallarel.powerwatch.main.dashboard.graph.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.graph.DashboardGraphContract;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardGraphModule_ProvideDashboardPresenterFactory
    implements Factory<DashboardGraphContract.DashboardGraphActions> {
  private final DashboardGraphModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<ActivityTypeDataProvider> dashboardGraphDataProvider;

  public DashboardGraphModule_ProvideDashboardPresenterFactory(
      DashboardGraphModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ActivityTypeDataProvider> dashboardGraphDataProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.dashboardGraphDataProvider = dashboardGraphDataProvider;
  }

  /**
   * The data provider argument comes from its own factory, so every presenter built here gets a
   * new data provider, made from the API service and log cache at that moment. A null from the
   * module is turned into a NullPointerException with this message.
   */
  @Override
  public DashboardGraphContract.DashboardGraphActions get() {
    return Preconditions.checkNotNull(
        module.provideDashboardPresenter(
            userProfileServiceProvider.get(), dashboardGraphDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This does the same as the constructor, taking the same three arguments in the same order.
   */
  public static Factory<DashboardGraphContract.DashboardGraphActions> create(
      DashboardGraphModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ActivityTypeDataProvider> dashboardGraphDataProvider) {
    return new DashboardGraphModule_ProvideDashboardPresenterFactory(
        module, userProfileServiceProvider, dashboardGraphDataProvider);
  }
}
