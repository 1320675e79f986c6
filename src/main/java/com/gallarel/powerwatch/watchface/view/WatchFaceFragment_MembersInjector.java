/*
 * Fills the fragment's presenter field from a Provider. injectMembers takes one value from the
 * provider per call and throws NullPointerException for a null fragment. The static create method
 * wraps a provider in a new injector, while injectMPresenter writes the field directly without the
 * null check.
 */
package com.gallarel.powerwatch.watchface.view;

import com.gallarel.powerwatch.watchface.di.WatchFaceContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchFaceFragment_MembersInjector implements MembersInjector<WatchFaceFragment> {
  private final Provider<WatchFaceContract.WatchFaceAction> mPresenterProvider;

  public WatchFaceFragment_MembersInjector(Provider<WatchFaceContract.WatchFaceAction> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(WatchFaceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<WatchFaceFragment> create(Provider<WatchFaceContract.WatchFaceAction> mPresenterProvider) {
    return new WatchFaceFragment_MembersInjector(mPresenterProvider);
  }

  public static void injectMPresenter(WatchFaceFragment instance, Provider<WatchFaceContract.WatchFaceAction> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
