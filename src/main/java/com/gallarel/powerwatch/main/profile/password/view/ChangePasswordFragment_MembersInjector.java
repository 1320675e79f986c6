/*
 * Members injector that writes a ChangePasswordUserActions into a ChangePasswordFragment's
 * injected field. The provider it holds is asked once per injection, so with the unscoped module
 * each fragment receives a newly built presenter.
 */
package com.gallarel.powerwatch.main.profile.password.view;

import com.gallarel.powerwatch.main.profile.password.ChangePasswordContract.ChangePasswordUserActions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ChangePasswordUserActions> mChangePasswordPresenterProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ChangePasswordUserActions> mChangePasswordPresenterProvider) {
    this.mChangePasswordPresenterProvider = mChangePasswordPresenterProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ChangePasswordUserActions> mChangePasswordPresenterProvider) {
      return new ChangePasswordFragment_MembersInjector(mChangePasswordPresenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Rejects a null fragment explicitly before reaching the provider, so no presenter is built
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mChangePasswordPresenter = mChangePasswordPresenterProvider.get();
  }

  /**
   * Static form for assigning the same field without an injector instance; it performs no null
   * check on the fragment.
   */
  public static void injectMChangePasswordPresenter(
      ChangePasswordFragment instance,
      Provider<ChangePasswordUserActions> mChangePasswordPresenterProvider) {
    instance.mChangePasswordPresenter = mChangePasswordPresenterProvider.get();
  }
}
