/*
 * Keeps the screen passed in at construction and binds the user-actions contract to a
 * FriendDetailsPresenter for that screen, taking the friend data provider and the profile service
 * from the graph.
 */
package com.gallarel.powerwatch.friends.frienddetails.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.frienddetails.FriendDetailsContract;
import com.gallarel.powerwatch.friends.frienddetails.presenter.FriendDetailsPresenter;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;

import dagger.Provides;

@FriendDetailsScope
@dagger.Module
public class FriendDetailsModule {
  @NonNull
  private FriendDetailsContract.FriendDetailsScreen mScreen;

  public FriendDetailsModule(@NonNull FriendDetailsContract.FriendDetailsScreen screen) {
    mScreen = screen;
  }

  /**
   * Each call builds a new presenter. The presenter's constructor takes the service before the
   * data provider, the reverse of this method's parameters.
   */
  @Provides
  public FriendDetailsContract.FriendDetailsUserActions provideFriendsListPresenter(
      @NonNull FriendInfoDataProvider friendInfoDataProvider,
      @NonNull UserProfileService userProfileService) {
    return new FriendDetailsPresenter(mScreen, userProfileService, friendInfoDataProvider);
  }
}
