/*
 * Sets the fragment's presenter field from a provider. Both injectMembers and the static
 * injectMLanguagePresenter take one value from the provider on each call and assign it. Only
 * injectMembers checks for a null target first and reports it with a NullPointerException.
 */
package com.gallarel.powerwatch.main.profile.language.view;

import com.gallarel.powerwatch.main.profile.language.LanguageContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageFragment_MembersInjector implements MembersInjector<LanguageFragment> {
  private final Provider<LanguageContract.LanguageUserActions> mLanguagePresenterProvider;

  public LanguageFragment_MembersInjector(
      Provider<LanguageContract.LanguageUserActions> mLanguagePresenterProvider) {
    this.mLanguagePresenterProvider = mLanguagePresenterProvider;
  }

  public static MembersInjector<LanguageFragment> create(
      Provider<LanguageContract.LanguageUserActions> mLanguagePresenterProvider) {
    return new LanguageFragment_MembersInjector(mLanguagePresenterProvider);
  }

  @Override
  public void injectMembers(LanguageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mLanguagePresenter = mLanguagePresenterProvider.get();
  }

  public static void injectMLanguagePresenter(
      LanguageFragment instance,
      Provider<LanguageContract.LanguageUserActions> mLanguagePresenterProvider) {
    // Without a null check, a null instance fails here with a NullPointerException.
    instance.mLanguagePresenter = mLanguagePresenterProvider.get();
  }
}
