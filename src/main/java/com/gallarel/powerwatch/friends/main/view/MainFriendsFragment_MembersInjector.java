/*
 * Member injector for MainFriendsFragment: it holds a provider for the presenter contract and, on
 * each injection, writes the result of provider.get() into the fragment's package-visible
 * mMainFriendsPresenter field.
 */
package com.gallarel.powerwatch.friends.main.view;

import com.gallarel.powerwatch.friends.main.MainFriendsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFriendsFragment_MembersInjector implements MembersInjector<MainFriendsFragment> {
  private final Provider<MainFriendsContract.MainFriendsUserActions> mMainFriendsPresenterProvider;

  public MainFriendsFragment_MembersInjector(Provider<MainFriendsContract.MainFriendsUserActions> mMainFriendsPresenterProvider) {  
    this.mMainFriendsPresenterProvider = mMainFriendsPresenterProvider;
  }

  public static MembersInjector<MainFriendsFragment> create(Provider<MainFriendsContract.MainFriendsUserActions> mMainFriendsPresenterProvider) {  
      return new MainFriendsFragment_MembersInjector(mMainFriendsPresenterProvider);
  }

  @Override
  public void injectMembers(MainFriendsFragment instance) {  
    // Rejects a null target with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMainFriendsPresenter = mMainFriendsPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, usable without an injector instance.
   */
  public static void injectMMainFriendsPresenter(MainFriendsFragment instance, Provider<MainFriendsContract.MainFriendsUserActions> mMainFriendsPresenterProvider) {  
    instance.mMainFriendsPresenter = mMainFriendsPresenterProvider.get();
  }
}
