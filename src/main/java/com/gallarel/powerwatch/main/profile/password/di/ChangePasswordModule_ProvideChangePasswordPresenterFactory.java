/*
 * Factory that turns a ChangePasswordModule and two service providers into
 * ChangePasswordUserActions instances. get asks each provider for a service, passes both to the
 * module's provide method, and returns the result. Because nothing is cached here, each get call
 * builds a new presenter.
 */
package com.gallarel.powerwatch.main.profile.password.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.password.ChangePasswordContract.ChangePasswordUserActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_ProvideChangePasswordPresenterFactory implements Factory<ChangePasswordUserActions> {
  private final ChangePasswordModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ChangePasswordModule_ProvideChangePasswordPresenterFactory(
      ChangePasswordModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Services are fetched from their providers on every call, so the module receives whatever
   * instances the AppComponent hands out at that moment; a null result from the module fails here
   * with a NullPointerException carrying the message below.
   */
  @Override
  public ChangePasswordUserActions get() {
    return Preconditions.checkNotNull(
        module.provideChangePasswordPresenter(
            userProfileServiceProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that DaggerChangePasswordComponent uses to wire this factory into its
   * provider chain.
   */
  public static Factory<ChangePasswordUserActions> create(
      ChangePasswordModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ChangePasswordModule_ProvideChangePasswordPresenterFactory(
        module, userProfileServiceProvider, apiServiceProvider);
  }
}
