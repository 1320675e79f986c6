/*
 * Fills the fragment's injected presenter field from a provider; the static helper does the same
 * assignment for that one field. Each call asks the provider again, so whether a new or a shared
 * presenter arrives depends on how the provider is scoped.
 */
package com.gallarel.powerwatch.registration.selectgender.view;

import com.gallarel.powerwatch.registration.selectgender.SelectGenderContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectGenderFragment_MembersInjector implements MembersInjector<SelectGenderFragment> {
  private final Provider<SelectGenderContract.SelectGenderUserActions> mSelectGenderPresenterProvider;

  public SelectGenderFragment_MembersInjector(
      Provider<SelectGenderContract.SelectGenderUserActions> mSelectGenderPresenterProvider) {
    this.mSelectGenderPresenterProvider = mSelectGenderPresenterProvider;
  }

  public static MembersInjector<SelectGenderFragment> create(
      Provider<SelectGenderContract.SelectGenderUserActions> mSelectGenderPresenterProvider) {
    return new SelectGenderFragment_MembersInjector(mSelectGenderPresenterProvider);
  }

  @Override
  public void injectMembers(SelectGenderFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSelectGenderPresenter = mSelectGenderPresenterProvider.get();
  }
  
  /**
   * Same assignment as injectMembers, without the null check.
   */
  public static void injectMSelectGenderPresenter(SelectGenderFragment instance, Provider<SelectGenderContract.SelectGenderUserActions> mSelectGenderPresenterProvider) {
    instance.mSelectGenderPresenter = mSelectGenderPresenterProvider.get();
  }
}
