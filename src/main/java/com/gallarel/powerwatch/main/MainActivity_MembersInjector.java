/*
 * Injects MainActivity's presenter field from a Provider. Each call to injectMembers or
 * injectMMainPresenter asks the provider again, so whether the same presenter comes back depends
 * on the provider's binding.
 */
package com.gallarel.powerwatch.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector
    implements MembersInjector<MainActivity> {
  private final Provider<MainContract.MainUserActions> mMainPresenterProvider;

  public MainActivity_MembersInjector(
      Provider<MainContract.MainUserActions> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainContract.MainUserActions> mMainPresenterProvider) {
    return new MainActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects a null activity before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMainPresenter = mMainPresenterProvider.get();
  }

  public static void injectMMainPresenter(
      MainActivity instance, Provider<MainContract.MainUserActions> mMainPresenterProvider) {
    instance.mMainPresenter = mMainPresenterProvider.get();
  }
}
