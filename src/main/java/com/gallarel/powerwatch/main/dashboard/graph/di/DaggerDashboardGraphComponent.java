/*
 * Builds the object graph for the dashboard graph fragment. The Builder collects a
 * DashboardGraphModule and an AppComponent, and build refuses to continue until both are set.
 * initialize turns three AppComponent getters into Providers, then chains the module's factories
 * so the presenter gets the user profile service and a data provider made from the API service and
 * log cache. inject passes the fragment to a members injector that holds the presenter and week
 * adapter providers. No provider here caches its result, and each module method shown constructs a
 * new object.
 */
package com.gallarel.powerwatch.main.dashboard.graph.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.graph.DashboardGraphContract;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.WeekGraphAdapter;
import com.gallarel.powerwatch.main.dashboard.graph.view.DashboardGraphFragment;
import com.gallarel.powerwatch.main.dashboard.graph.view.DashboardGraphFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDashboardGraphComponent implements DashboardGraphComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<LogCache> getLogCacheProvider;

  private Provider<ActivityTypeDataProvider> provideDashboardGraphDataProvider;

  private Provider<DashboardGraphContract.DashboardGraphActions> provideDashboardPresenterProvider;

  private Provider<WeekGraphAdapter> provideWeekDashboardAdapterProvider;

  private MembersInjector<DashboardGraphFragment> dashboardGraphFragmentMembersInjector;

  private DaggerDashboardGraphComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // These wrappers only keep the AppComponent reference, and nothing is fetched from it until a
    // factory's get runs.
    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getApiServiceProvider = new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);

    this.getLogCacheProvider = new com_gallarel_powerwatch_AppComponent_getLogCache(builder.appComponent);

    // This has to come after the API service and log cache providers are assigned. Otherwise the
    // factory would hold null providers and fail only later, when get is called.
    this.provideDashboardGraphDataProvider =
        DashboardGraphModule_ProvideDashboardGraphDataProviderFactory.create(
            builder.dashboardGraphModule, getApiServiceProvider, getLogCacheProvider);

    // This depends on the data provider factory above, so it must follow it.
    this.provideDashboardPresenterProvider =
        DashboardGraphModule_ProvideDashboardPresenterFactory.create(
            builder.dashboardGraphModule,
            getUserProfileServiceProvider,
            provideDashboardGraphDataProvider);

    this.provideWeekDashboardAdapterProvider =
        DashboardGraphModule_ProvideWeekDashboardAdapterFactory.create(
            builder.dashboardGraphModule);

    // This is the last step, because it captures the presenter and adapter providers that are
    // built above it.
    this.dashboardGraphFragmentMembersInjector =
        DashboardGraphFragment_MembersInjector.create(
            provideDashboardPresenterProvider, provideWeekDashboardAdapterProvider);
  }

  @Override
  public void inject(DashboardGraphFragment dashboardGraphFragment) {
    // This uses the members injector prepared in initialize, so a component made through the
    // Builder is ready to inject right away.
    dashboardGraphFragmentMembersInjector.injectMembers(dashboardGraphFragment);
  }

  public static final class Builder {
    private DashboardGraphModule dashboardGraphModule;

    private AppComponent appComponent;

    private Builder() {}

    public DashboardGraphComponent build() {
      // Both checks run at build time, so a missing module or AppComponent fails here with an
      // IllegalStateException naming the missing type and is not caught at injection.
      if (dashboardGraphModule == null) {
        throw new IllegalStateException(
            DashboardGraphModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDashboardGraphComponent(this);
    }

    public Builder dashboardGraphModule(DashboardGraphModule dashboardGraphModule) {
      // Passing null fails here with a NullPointerException, before build is reached.
      this.dashboardGraphModule = Preconditions.checkNotNull(dashboardGraphModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      // A null from the AppComponent getter becomes a NullPointerException carrying this message,
      // so it is not handed on to a module method.
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getApiService implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getLogCache implements Provider<LogCache> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getLogCache(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LogCache get() {
      return Preconditions.checkNotNull(
          appComponent.getLogCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
