/*
 * Supplies the biometrics presenter as a Dagger Factory by calling the module's provide method
 * with a service fetched from the given provider.
 */
package com.gallarel.powerwatch.userprofile.update.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.userprofile.update.UserBiometricsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserBiometricsModule_ProvideProfileUpdatePresenterFactory
    implements Factory<UserBiometricsContract.BiometricsActions> {
  private final UserBiometricsModule module;
  private final Provider<UserProfileService> userProfileServiceProvider;

  public UserBiometricsModule_ProvideProfileUpdatePresenterFactory(
      UserBiometricsModule module, Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public UserBiometricsContract.BiometricsActions get() {
    return Preconditions.checkNotNull(
        module.provideProfileUpdatePresenter(userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point called from the component's initialize; it only stores the two arguments
   * and does not check them.
   */
  public static Factory<UserBiometricsContract.BiometricsActions> create(
      UserBiometricsModule module, Provider<UserProfileService> userProfileServiceProvider) {
    return new UserBiometricsModule_ProvideProfileUpdatePresenterFactory(
        module, userProfileServiceProvider);
  }
}
