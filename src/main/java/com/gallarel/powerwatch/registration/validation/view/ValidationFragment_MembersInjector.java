/*
 * Sets ValidationFragment's injected presenter field from a provider; the component's inject call
 * arrives through injectMembers.
 */
package com.gallarel.powerwatch.registration.validation.view;

import com.gallarel.powerwatch.registration.validation.ValidationContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidationFragment_MembersInjector implements MembersInjector<ValidationFragment> {
  private final Provider<ValidationContract.ValidationUserActions> mValidationPresenterProvider;

  public ValidationFragment_MembersInjector(
      Provider<ValidationContract.ValidationUserActions> mValidationPresenterProvider) {
    this.mValidationPresenterProvider = mValidationPresenterProvider;
  }

  public static MembersInjector<ValidationFragment> create(
      Provider<ValidationContract.ValidationUserActions> mValidationPresenterProvider) {
    return new ValidationFragment_MembersInjector(mValidationPresenterProvider);
  }

  /**
   * Throws a NullPointerException for a null fragment. Otherwise each call asks the provider
   * again, which with the factory above yields a new presenter.
   */
  @Override
  public void injectMembers(ValidationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mValidationPresenter = mValidationPresenterProvider.get();
  }

  /**
   * Static form that sets only the presenter field and skips the null check on the fragment.
   */
  public static void injectMValidationPresenter(
      ValidationFragment instance,
      Provider<ValidationContract.ValidationUserActions> mValidationPresenterProvider) {
    instance.mValidationPresenter = mValidationPresenterProvider.get();
  }
}
