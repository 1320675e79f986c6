/*
 * A Dagger members injector that fills the fragment's presenter field from a provider.
 * injectMembers takes a value from the provider on every call. The static helper does the same for
 * a given provider without needing an injector instance.
 */
package com.gallarel.powerwatch.userprofile.update.view;

import com.gallarel.powerwatch.userprofile.update.UserBiometricsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserBiometricsFragment_MembersInjector implements MembersInjector<UserBiometricsFragment> {
  private final Provider<UserBiometricsContract.BiometricsActions> mBiometricsPresenterProvider;

  public UserBiometricsFragment_MembersInjector(
      Provider<UserBiometricsContract.BiometricsActions> mBiometricsPresenterProvider) {
    this.mBiometricsPresenterProvider = mBiometricsPresenterProvider;
  }

  public static MembersInjector<UserBiometricsFragment> create(
      Provider<UserBiometricsContract.BiometricsActions> mBiometricsPresenterProvider) {
    return new UserBiometricsFragment_MembersInjector(mBiometricsPresenterProvider);
  }

  @Override
  public void injectMembers(UserBiometricsFragment instance) {
    if (instance == null) {
      // A null fragment is rejected with a NullPointerException before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks the provider, so whether the same presenter comes back depends on the
    // provider's scope.
    instance.mBiometricsPresenter = mBiometricsPresenterProvider.get();
  }

  public static void injectMBiometricsPresenter(
      UserBiometricsFragment instance,
      Provider<UserBiometricsContract.BiometricsActions> mBiometricsPresenterProvider) {
    instance.mBiometricsPresenter = mBiometricsPresenterProvider.get();
  }
}
