/*
 * Fills in the presenter field of a ProfileFragment from a Provider, so a Dagger component can
 * give the fragment its ProfileUsersActions. Each injection calls the provider's get() once, so
 * whether fragments share one presenter depends on the provider passed to create.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.view;

import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector
    implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileInfoContract.ProfileUsersActions> mProfilePresenterProvider;

  public ProfileFragment_MembersInjector(
      Provider<ProfileInfoContract.ProfileUsersActions> mProfilePresenterProvider) {
    this.mProfilePresenterProvider = mProfilePresenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileInfoContract.ProfileUsersActions> mProfilePresenterProvider) {
    return new ProfileFragment_MembersInjector(mProfilePresenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // A null fragment fails fast here with a clear message, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mProfilePresenter = mProfilePresenterProvider.get();
  }

  public static void injectMProfilePresenter(
      ProfileFragment instance, Provider<ProfileInfoContract.ProfileUsersActions> mProfilePresenterProvider) {
    // Injects just this field; unlike injectMembers it has no null check, so a null instance fails
    // on the field write.
    instance.mProfilePresenter = mProfilePresenterProvider.get();
  }
}
