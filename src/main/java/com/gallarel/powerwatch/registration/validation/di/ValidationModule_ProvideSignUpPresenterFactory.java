/*
 * Adapts ValidationModule.provideSignUpPresenter into a Factory, so the fragment's injector can
 * obtain a presenter on demand.
 */
package com.gallarel.powerwatch.registration.validation.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.validation.ValidationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ValidationModule_ProvideSignUpPresenterFactory
    implements Factory<ValidationContract.ValidationUserActions> {
  private final ValidationModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public ValidationModule_ProvideSignUpPresenterFactory(
      ValidationModule module, Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  /**
   * Resolves the service first, then asks the module for a presenter. A null from the module
   * becomes a NullPointerException here instead of a null field later.
   */
  @Override
  public ValidationContract.ValidationUserActions get() {
    return Preconditions.checkNotNull(
        module.provideSignUpPresenter(userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by the component's initialize; it does the same as calling the constructor.
   */
  public static Factory<ValidationContract.ValidationUserActions> create(
      ValidationModule module, Provider<UserProfileService> userProfileServiceProvider) {
    return new ValidationModule_ProvideSignUpPresenterFactory(module, userProfileServiceProvider);
  }
}
