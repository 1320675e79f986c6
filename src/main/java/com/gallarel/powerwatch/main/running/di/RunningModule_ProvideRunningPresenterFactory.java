/*
 * Adapts RunningModule.provideRunningPresenter to Dagger's Factory. Each get() asks its three
 * providers for the profile service, the activity data provider and the context, in that order. It
 * passes them to the module and throws a NullPointerException if the module returns null. When
 * this is wired to the activity data factory, as the component does, each presenter gets a newly
 * built data provider.
 */
package com.gallarel.powerwatch.main.running.di;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.dashboard.main.model.ActivityAllDataProvider;
import com.gallarel.powerwatch.main.running.RunningContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RunningModule_ProvideRunningPresenterFactory
    implements Factory<RunningContract.RunningUserAction> {
  private final RunningModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  /**
   * Despite its name this is a Provider of the data provider, not the data provider itself; get()
   * is called once per presenter.
   */
  private final Provider<ActivityAllDataProvider> allDataProvider;

  private final Provider<Context> contextProvider;

  public RunningModule_ProvideRunningPresenterFactory(
      RunningModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ActivityAllDataProvider> allDataProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.allDataProvider = allDataProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RunningContract.RunningUserAction get() {
    return Preconditions.checkNotNull(
        module.provideRunningPresenter(
            userProfileServiceProvider.get(), allDataProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RunningContract.RunningUserAction> create(
      RunningModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ActivityAllDataProvider> allDataProvider,
      Provider<Context> contextProvider) {
    return new RunningModule_ProvideRunningPresenterFactory(
        module, userProfileServiceProvider, allDataProvider, contextProvider);
  }
}
