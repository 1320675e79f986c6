/*
 * Adapts the module's presenter method to a Provider. On get() it pulls a FriendInfoDataProvider
 * and a UserProfileService from its two providers and passes them to the module. A null result is
 * turned into a NullPointerException. No instance is cached, so each get() asks the module again,
 * and create is a static shortcut for the constructor.
 */
package com.gallarel.powerwatch.friends.frienddetails.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.frienddetails.FriendDetailsContract;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendDetailsModule_ProvideFriendsListPresenterFactory
    implements Factory<FriendDetailsContract.FriendDetailsUserActions> {
  private final FriendDetailsModule module;

  private final Provider<FriendInfoDataProvider> friendInfoDataProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  /**
   * Nothing is checked here, so a null module or provider only fails on the first get().
   */
  public FriendDetailsModule_ProvideFriendsListPresenterFactory(
      FriendDetailsModule module,
      Provider<FriendInfoDataProvider> friendInfoDataProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.friendInfoDataProvider = friendInfoDataProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public FriendDetailsContract.FriendDetailsUserActions get() {
    // Java evaluates arguments left to right, so the data provider is resolved before the profile
    // service.
    return Preconditions.checkNotNull(
        module.provideFriendsListPresenter(
            friendInfoDataProvider.get(), userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendDetailsContract.FriendDetailsUserActions> create(
      FriendDetailsModule module,
      Provider<FriendInfoDataProvider> friendInfoDataProvider,
      Provider<UserProfileService> userProfileServiceProvider) {
    return new FriendDetailsModule_ProvideFriendsListPresenterFactory(
        module, friendInfoDataProvider, userProfileServiceProvider);
  }
}
