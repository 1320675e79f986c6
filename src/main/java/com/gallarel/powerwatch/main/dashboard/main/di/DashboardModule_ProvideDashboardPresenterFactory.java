/*
 * Produces the dashboard presenter on demand. It stores the module and five providers, and on each
 * get() resolves all of them and passes them to the module's provideDashboardPresenter. Nothing is
 * cached, so every get() yields a presenter built on a new data provider.
 */
package com.gallarel.powerwatch.main.dashboard.main.di;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.main.DashboardContract;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.shared.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideDashboardPresenterFactory
    implements Factory<DashboardContract.DashboardUserActions> {
  private final DashboardModule module;

  /**
   * In the component this is the data provider factory, so calling get() on it builds a new
   * ActivityAllDataProvider, which in turn pulls the log cache and API service.
   */
  private final Provider<ActivityAllDataProvider> dashboardDataProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  public DashboardModule_ProvideDashboardPresenterFactory(
      DashboardModule module,
      Provider<ActivityAllDataProvider> dashboardDataProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.dashboardDataProvider = dashboardDataProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
  }

  /**
   * Arguments are evaluated left to right. The data provider is therefore built, including its own
   * API service lookup, before the user profile service, API service, context and bus are fetched.
   * Any provider that fails stops the build before the module method runs.
   */
  @Override
  public DashboardContract.DashboardUserActions get() {
    return Preconditions.checkNotNull(
        module.provideDashboardPresenter(
            dashboardDataProvider.get(),
            userProfileServiceProvider.get(),
            apiServiceProvider.get(),
            contextProvider.get(),
            rxBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This only captures the six arguments; it does not check them for null, so a null provider only
   * shows up when get() runs.
   */
  public static Factory<DashboardContract.DashboardUserActions> create(
      DashboardModule module,
      Provider<ActivityAllDataProvider> dashboardDataProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider) {
    return new DashboardModule_ProvideDashboardPresenterFactory(
        module,
        dashboardDataProvider,
        userProfileServiceProvider,
        apiServiceProvider,
        contextProvider,
        rxBusProvider);
  }
}
