/*
 * Fills the fragment's presenter field from a Provider, the form Dagger uses for field injection.
 * injectMembers rejects a null fragment, and the static method sets the field without that check.
 */
package com.gallarel.powerwatch.registration.forgotpassword.view;

import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<ForgotPasswordContract.ForgotPasswordUserActions> mForgotPasswordPresenterProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<ForgotPasswordContract.ForgotPasswordUserActions> mForgotPasswordPresenterProvider) {
    this.mForgotPasswordPresenterProvider = mForgotPasswordPresenterProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<ForgotPasswordContract.ForgotPasswordUserActions> mForgotPasswordPresenterProvider) {
    return new ForgotPasswordFragment_MembersInjector(mForgotPasswordPresenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether the fragment gets a shared or a fresh
    // presenter depends on the provider passed in.
    instance.mForgotPasswordPresenter = mForgotPasswordPresenterProvider.get();
  }

  public static void injectMForgotPasswordPresenter(ForgotPasswordFragment instance,
      Provider<ForgotPasswordContract.ForgotPasswordUserActions> mForgotPasswordPresenterProvider) {
    instance.mForgotPasswordPresenter = mForgotPasswordPresenterProvider.get();
  }
}
