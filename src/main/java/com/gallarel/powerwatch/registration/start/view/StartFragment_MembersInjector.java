/*
 * Sets a StartFragment's presenter from a provider, either through an injector made by create,
 * which keeps the provider, or through the static injectMStartPresenter, which takes the provider
 * on each call.
 */
package com.gallarel.powerwatch.registration.start.view;

import com.gallarel.powerwatch.registration.start.StartContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills StartFragment's injected field from a provider. Direct assignment only works while
 * mStartPresenter is not private.
 */
public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  /**
   * Asked again on each injection, so whether fragments share one presenter depends on the
   * provider.
   */
  private final Provider<StartContract.StartUserActions> mStartPresenterProvider;

  public StartFragment_MembersInjector(
      Provider<StartContract.StartUserActions> mStartPresenterProvider) {
    this.mStartPresenterProvider = mStartPresenterProvider;
  }

  public static MembersInjector<StartFragment> create(
      Provider<StartContract.StartUserActions> mStartPresenterProvider) {
    return new StartFragment_MembersInjector(mStartPresenterProvider);
  }

  @Override
  public void injectMembers(StartFragment instance) {
    // A null fragment fails here with a described NullPointerException rather than at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mStartPresenter = mStartPresenterProvider.get();
  }

  public static void injectMStartPresenter(
      StartFragment instance,
      Provider<StartContract.StartUserActions> mStartPresenterProvider) {
    // This path has no null check, so a null instance fails at the assignment.
    instance.mStartPresenter = mStartPresenterProvider.get();
  }
}
