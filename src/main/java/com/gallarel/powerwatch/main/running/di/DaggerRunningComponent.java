/*
 * Builds the object graph that injects a RunningFragment. The Builder needs both a RunningModule
 * and an AppComponent. initialize wraps each AppComponent getter in a small Provider and feeds the
 * log cache and API service into the activity data factory. It then feeds that factory, the
 * profile service and the context into the presenter factory, and gives the presenter factory to
 * the fragment's members injector. No provider here caches its result, so each inject call builds
 * a new presenter and data provider and reads the AppComponent getters again.
 */
package com.gallarel.powerwatch.main.running.di;

import android.content.Context;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.running.RunningContract;
import com.gallarel.powerwatch.main.running.view.RunningFragment;
import com.gallarel.powerwatch.main.running.view.RunningFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRunningComponent implements RunningComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<LogCache> getLogCacheProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ActivityAllDataProvider> provideAcitivityDataProvider;

  private Provider<Context> getContextProvider;

  private Provider<RunningContract.RunningUserAction> provideRunningPresenterProvider;

  private MembersInjector<RunningFragment> runningFragmentMembersInjector;

  /**
   * Private: instances come only from Builder.build, which has already checked that both
   * dependencies are set.
   */
  private DaggerRunningComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: each provider is assigned before any factory that takes it, because create
    // stores the reference held at that moment. A field that is still null here would stay null
    // inside the factory.
    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);
    this.getLogCacheProvider = new com_gallarel_powerwatch_AppComponent_getLogCache(builder.appComponent);
    this.getApiServiceProvider = new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);
    this.provideAcitivityDataProvider =
        RunningModule_ProvideAcitivityDataProviderFactory.create(
            builder.runningModule, getLogCacheProvider, getApiServiceProvider);
    this.getContextProvider = new com_gallarel_powerwatch_AppComponent_getContext(builder.appComponent);
    this.provideRunningPresenterProvider =
        RunningModule_ProvideRunningPresenterFactory.create(
            builder.runningModule,
            getUserProfileServiceProvider,
            provideAcitivityDataProvider,
            getContextProvider);
    this.runningFragmentMembersInjector =
        RunningFragment_MembersInjector.create(provideRunningPresenterProvider);
  }

  @Override
  public void inject(RunningFragment fragment) {
    // Each call asks the presenter factory for a new presenter and writes it into the fragment.
    runningFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RunningModule runningModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required. build fails with an IllegalStateException naming the missing type,
     * rather than returning a graph that would break at inject time.
     */
    public RunningComponent build() {
      if (runningModule == null) {
        throw new IllegalStateException(
            RunningModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRunningComponent(this);
    }

    public Builder runningModule(RunningModule runningModule) {
      // Null is rejected at once with a NullPointerException from checkNotNull, not later at
      // build.
      this.runningModule = Preconditions.checkNotNull(runningModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested Provider forwards to one AppComponent getter on every get(). A null result becomes
   * a NullPointerException with the given message.
   */
  private static class com_gallarel_powerwatch_AppComponent_getApiService implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Context the presenter factory passes into each new presenter.
   */
  private static class com_gallarel_powerwatch_AppComponent_getContext implements Provider<Context> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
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
          appComponent.getLogCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
