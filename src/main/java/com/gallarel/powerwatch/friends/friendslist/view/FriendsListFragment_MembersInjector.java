/*
 * Sets the presenter and adapter fields of a FriendsListFragment, taking a fresh value from each
 * stored provider at the time of injection. injectMembers rejects a null fragment before touching
 * any field. The static helpers each set one field from a provider the caller gives.
 */
package com.gallarel.powerwatch.friends.friendslist.view;

import com.gallarel.powerwatch.friends.friendslist.FriendsListContract;
import com.gallarel.powerwatch.friends.friendslist.ManageFriendAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsListFragment_MembersInjector implements MembersInjector<FriendsListFragment> {
  private final Provider<FriendsListContract.FriendsListUserActions> mFriendsListPresenterProvider;

  private final Provider<ManageFriendAdapter> mAdapterProvider;

  public FriendsListFragment_MembersInjector(
      Provider<FriendsListContract.FriendsListUserActions> mFriendsListPresenterProvider,
      Provider<ManageFriendAdapter> mAdapterProvider) {
    this.mFriendsListPresenterProvider = mFriendsListPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<FriendsListFragment> create(
      Provider<FriendsListContract.FriendsListUserActions> mFriendsListPresenterProvider,
      Provider<ManageFriendAdapter> mAdapterProvider) {
    return new FriendsListFragment_MembersInjector(mFriendsListPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(FriendsListFragment instance) {
    // Checked first, so a null target fails with NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendsListPresenter = mFriendsListPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  /**
   * Sets only the presenter field and leaves the adapter as it was.
   */
  public static void injectMFriendsListPresenter(
      FriendsListFragment instance,
      Provider<FriendsListContract.FriendsListUserActions> mFriendsListPresenterProvider) {
    instance.mFriendsListPresenter = mFriendsListPresenterProvider.get();
  }

  public static void injectMAdapter(
      FriendsListFragment instance, Provider<ManageFriendAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
