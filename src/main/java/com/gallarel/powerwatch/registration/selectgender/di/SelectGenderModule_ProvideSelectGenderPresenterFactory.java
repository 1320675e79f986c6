/*
 * Turns SelectGenderModule.provideSelectGenderPresenter into a Factory that the component can
 * chain. Each get() first fetches the service from its provider and then asks the module for a
 * presenter. A null result is rejected, and nothing is cached between calls. The static create
 * method is how DaggerSelectGenderComponent builds it during initialize.
 */
package com.gallarel.powerwatch.registration.selectgender.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.selectgender.SelectGenderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectGenderModule_ProvideSelectGenderPresenterFactory implements Factory<SelectGenderContract.SelectGenderUserActions> {
  private final SelectGenderModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public SelectGenderModule_ProvideSelectGenderPresenterFactory(SelectGenderModule module, Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public SelectGenderContract.SelectGenderUserActions get() {
    // The service is fetched before the module is called, so a failure in the service provider
    // stops the call before any presenter is made.
    return Preconditions.checkNotNull(
        module.provideSelectGenderPresenter(userProfileServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectGenderContract.SelectGenderUserActions> create(SelectGenderModule module, Provider<UserProfileService> userProfileServiceProvider) {
    return new SelectGenderModule_ProvideSelectGenderPresenterFactory(module, userProfileServiceProvider);
  }
}
