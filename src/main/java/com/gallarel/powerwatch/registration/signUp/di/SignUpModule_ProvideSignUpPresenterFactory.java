/*
 * Yields the sign-up presenter by calling SignUpModule.provideSignUpPresenter with a
 * UserProfileService taken from its provider. create is the static entry point that pairs a module
 * with that provider.
 */
package com.gallarel.powerwatch.registration.signUp.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.signUp.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpPresenterFactory implements Factory<SignUpContract.SignUpUserActions> {
  private final SignUpModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public SignUpModule_ProvideSignUpPresenterFactory(
      SignUpModule module, Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public SignUpContract.SignUpUserActions get() {
    // The service is fetched from the provider on every get. A null result from the module becomes
    // a NullPointerException with this message instead of being passed on.
    return Preconditions.checkNotNull(
        module.provideSignUpPresenter(userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpContract.SignUpUserActions> create(
      SignUpModule module, Provider<UserProfileService> userProfileServiceProvider) {
    return new SignUpModule_ProvideSignUpPresenterFactory(module, userProfileServiceProvider);
  }
}
