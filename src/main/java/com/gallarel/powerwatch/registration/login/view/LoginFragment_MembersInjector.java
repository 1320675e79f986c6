/*
 * Fills LoginFragment's presenter field from a Provider. Both injectMembers and the static
 * injectMLoginPresenter call get() on every injection, so whether fragments share one presenter
 * depends only on the provider passed to create.
 */
package com.gallarel.powerwatch.registration.login.view;

import com.gallarel.powerwatch.registration.login.LoginContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginContract.LoginUserActions> mLoginPresenterProvider;

  public LoginFragment_MembersInjector(
      Provider<LoginContract.LoginUserActions> mLoginPresenterProvider) {
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginContract.LoginUserActions> mLoginPresenterProvider) {
    return new LoginFragment_MembersInjector(mLoginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }

  public static void injectMLoginPresenter(LoginFragment instance,
      Provider<LoginContract.LoginUserActions> mLoginPresenterProvider) {
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }
}
