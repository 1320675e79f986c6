/*
 * Implements DashboardComponent by wiring a chain of providers that ends in injecting a
 * DashboardFragment. The Builder gathers a DashboardModule and an AppComponent, and build()
 * rejects a missing one. initialize() then wraps each AppComponent getter in a small provider and
 * feeds those into the module's two factories, which chain into the fragment's members injector.
 * No provider here caches its result, so each injection builds a new presenter and a new data
 * provider.
 */
package com.gallarel.powerwatch.main.dashboard.main.di;

import android.content.Context;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.DashboardContract;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardFragment;
import com.gallarel.powerwatch.main.dashboard.main.view.DashboardFragment_MembersInjector;
import com.gallarel.powerwatch.shared.RxBus;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDashboardComponent implements DashboardComponent {
  private Provider<LogCache> getLogCacheProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ActivityAllDataProvider> provideDashboardDataProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<Context> getContextProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<DashboardContract.DashboardUserActions> provideDashboardPresenterProvider;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private DaggerDashboardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignment matters: each create call stores the provider references it is given,
   * so every provider must be assigned before it is passed on. The data provider factory comes
   * before the presenter factory, and the presenter factory comes before the members injector.
   */
  private void initialize(final Builder builder) {

    // Every get() on these wrappers calls the AppComponent getter again, so whatever sharing the
    // log cache or API service have comes from AppComponent and not from this class.
    this.getLogCacheProvider = new LogCacheProvider(builder.appComponent);
    this.getApiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // The factory is not wrapped in any caching provider, so each get() runs the module method,
    // which constructs a new ActivityAllDataProviderImpl.
    this.provideDashboardDataProvider =
        DashboardModule_ProvideDashboardDataProviderFactory.create(
            builder.dashboardModule, getLogCacheProvider, getApiServiceProvider);
    this.getUserProfileServiceProvider = new UserProfileServiceProvider(builder.appComponent);
    this.getContextProvider = new ContextProvider(builder.appComponent);
    this.getRxBusProvider = new RxBusProvider(builder.appComponent);
    // The API service provider is passed to both factories, so one presenter build asks
    // AppComponent for the API service twice: once for the data provider and once for the
    // presenter.
    this.provideDashboardPresenterProvider =
        DashboardModule_ProvideDashboardPresenterFactory.create(
            builder.dashboardModule,
            provideDashboardDataProvider,
            getUserProfileServiceProvider,
            getApiServiceProvider,
            getContextProvider,
            getRxBusProvider);
    this.dashboardFragmentMembersInjector =
        DashboardFragment_MembersInjector.create(provideDashboardPresenterProvider);
  }

  @Override
  public void inject(DashboardFragment mainActivity) {
    // Each call resolves the whole chain again, so injecting the same fragment twice gives it a
    // second, separate presenter.
    dashboardFragmentMembersInjector.injectMembers(mainActivity);
  }

  /**
   * build() can only be called after both setters have run; the setters can be called in either
   * order.
   */
  public static final class Builder {
    private DashboardModule dashboardModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module or AppComponent fails here with IllegalStateException naming the missing
     * type, not later during injection.
     */
    public DashboardComponent build() {
      if (dashboardModule == null) {
        throw new IllegalStateException(DashboardModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDashboardComponent(this);
    }

    public Builder dashboardModule(DashboardModule dashboardModule) {
      // A null argument is rejected at once with a NullPointerException, so build() only ever sees
      // a missing part when a setter was never called.
      this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * The non-null check runs on every get(), so an AppComponent that returns null makes injection
   * fail with a NullPointerException rather than injecting null.
   */
  private static class LogCacheProvider implements Provider<LogCache> {
    private final AppComponent appComponent;

    LogCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LogCache get() {
      return Preconditions.checkNotNull(
          appComponent.getLogCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiServiceProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserProfileServiceProvider implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    UserProfileServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
