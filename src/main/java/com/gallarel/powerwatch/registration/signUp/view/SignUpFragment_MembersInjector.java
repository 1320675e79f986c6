/*
 * Assigns the sign-up presenter into a SignUpFragment's package-visible field, taking one value
 * from the supplied provider per injection; the instance method and the static helper do the same
 * assignment.
 */
package com.gallarel.powerwatch.registration.signUp.view;

import com.gallarel.powerwatch.registration.signUp.SignUpContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<SignUpContract.SignUpUserActions> mSignUpPresenterProvider;

  public SignUpFragment_MembersInjector(
      Provider<SignUpContract.SignUpUserActions> mSignUpPresenterProvider) {
    this.mSignUpPresenterProvider = mSignUpPresenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<SignUpContract.SignUpUserActions> mSignUpPresenterProvider) {
    return new SignUpFragment_MembersInjector(mSignUpPresenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // A null fragment fails here with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so repeated injection, as SignUpFragment does on every
    // view creation, overwrites the field with whatever the provider returns now.
    instance.mSignUpPresenter = mSignUpPresenterProvider.get();
  }

  public static void injectMSignUpPresenter(
      SignUpFragment instance,
      Provider<SignUpContract.SignUpUserActions> mSignUpPresenterProvider) {
    instance.mSignUpPresenter = mSignUpPresenterProvider.get();
  }
}
