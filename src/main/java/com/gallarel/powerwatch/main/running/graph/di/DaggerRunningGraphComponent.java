/*
 * Assembles the objects that give a RunningGraphFragment its presenter. A Builder collects the
 * RunningGraphModule and the AppComponent, and build() rejects a missing one. initialize then
 * wires a chain of providers: AppComponent lookups for ApiService and LogCache feed the
 * data-provider factory, which feeds the presenter factory, which feeds the fragment's members
 * injector. No provider in the chain caches its result, so a fresh data provider and presenter are
 * built whenever the chain is drawn from.
 */
package com.gallarel.powerwatch.main.running.graph.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.running.graph.RunningGraphContract;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment;
import com.gallarel.powerwatch.main.running.graph.view.RunningGraphFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRunningGraphComponent implements RunningGraphComponent {
  private Provider<ApiService> getApiServiceProvider;
  private Provider<LogCache> getLogCacheProvider;
  private Provider<ActivityAllDataProvider> provideRunningGraphDataProvider;
  private Provider<RunningGraphContract.RunningGraphActions> provideRunningGraphPresenterProvider;
  private MembersInjector<RunningGraphFragment> runningGraphFragmentMembersInjector;

  private DaggerRunningGraphComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from the fields assigned above it, so moving a line
   * earlier would pass a still-null field into the next factory. Nothing is created at this point;
   * the factories only store references until something calls get.
   */
  private void initialize(final Builder builder) {  
    this.getApiServiceProvider = new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);
    this.getLogCacheProvider = new com_gallarel_powerwatch_AppComponent_getLogCache(builder.appComponent);
    this.provideRunningGraphDataProvider = RunningGraphModule_ProvideRunningGraphDataProviderFactory.create(builder.runningGraphModule, getApiServiceProvider, getLogCacheProvider);
    this.provideRunningGraphPresenterProvider = RunningGraphModule_ProvideRunningGraphPresenterFactory.create(builder.runningGraphModule, provideRunningGraphDataProvider);
    this.runningGraphFragmentMembersInjector = RunningGraphFragment_MembersInjector.create(provideRunningGraphPresenterProvider);
  }

  /**
   * Delegates to the fragment's members injector, which was created with the presenter provider,
   * so the fragment's presenter comes from the module's provide method.
   */
  @Override
  public void inject(RunningGraphFragment fragment) {  
    runningGraphFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RunningGraphModule runningGraphModule;
    private AppComponent appComponent;
  
    private Builder() {}
  
    /**
     * Both dependencies must be set before building; a missing one fails fast with
     * IllegalStateException naming the class, while the setters below already reject null through
     * checkNotNull.
     */
    public RunningGraphComponent build() {
      if (runningGraphModule == null) {
        throw new IllegalStateException(RunningGraphModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRunningGraphComponent(this);
    }
  
    public Builder runningGraphModule(RunningGraphModule runningGraphModule) {
      this.runningGraphModule = Preconditions.checkNotNull(runningGraphModule);
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent's getLogCache to a Provider, asking the component on every get and
   * throwing if it returns null instead of passing null downstream.
   */
  private static class com_gallarel_powerwatch_AppComponent_getLogCache implements Provider<LogCache> {
    private final AppComponent appComponent;
  
    com_gallarel_powerwatch_AppComponent_getLogCache(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
  
    @Override
    public LogCache get() {  
      return Preconditions.checkNotNull(appComponent.getLogCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getApiService implements Provider<ApiService> {
    private final AppComponent appComponent;
  
    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }
  
    @Override
    public ApiService get() {  
      return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
