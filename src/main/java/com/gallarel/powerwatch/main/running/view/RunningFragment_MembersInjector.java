/*
 * Sets a RunningFragment's presenter field from a Provider. injectMembers rejects a null fragment,
 * then assigns a value taken from the provider to mPresenter. The static injectMPresenter makes
 * the same assignment without the null check. Writing the field directly works because mPresenter
 * is package-private and both classes share a package.
 */
package com.gallarel.powerwatch.main.running.view;

import com.gallarel.powerwatch.main.running.RunningContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunningFragment_MembersInjector implements MembersInjector<RunningFragment> {
  private final Provider<RunningContract.RunningUserAction> mPresenterProvider;

  public RunningFragment_MembersInjector(
      Provider<RunningContract.RunningUserAction> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(RunningFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider for a value, so the provider decides whether fragments share one
    // presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<RunningFragment> create(
      Provider<RunningContract.RunningUserAction> mPresenterProvider) {
    return new RunningFragment_MembersInjector(mPresenterProvider);
  }

  public static void injectMPresenter(
      RunningFragment instance, Provider<RunningContract.RunningUserAction> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
