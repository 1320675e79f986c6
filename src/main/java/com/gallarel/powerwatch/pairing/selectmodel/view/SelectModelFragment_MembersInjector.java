/*
 * Fills SelectModelFragment's presenter field from a provider. injectMembers rejects a null
 * fragment and calls the provider on each injection. With the component's unscoped factory, each
 * injection receives a new presenter.
 */
package com.gallarel.powerwatch.pairing.selectmodel.view;

import com.gallarel.powerwatch.pairing.selectmodel.SelectModelContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectModelFragment_MembersInjector implements MembersInjector<SelectModelFragment> {
  private final Provider<SelectModelContract.SelectModelUserActions> mPairingPresenterProvider;

  public SelectModelFragment_MembersInjector(
      Provider<SelectModelContract.SelectModelUserActions> mPairingPresenterProvider) {
    this.mPairingPresenterProvider = mPairingPresenterProvider;
  }

  public static MembersInjector<SelectModelFragment> create(
      Provider<SelectModelContract.SelectModelUserActions> mPairingPresenterProvider) {
    return new SelectModelFragment_MembersInjector(mPairingPresenterProvider);
  }

  @Override
  public void injectMembers(SelectModelFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPairingPresenter = mPairingPresenterProvider.get();
  }

  /**
   * Static form that sets the field on one instance without an injector object; unlike
   * injectMembers, it does not check the instance for null.
   */
  public static void injectMPairingPresenter(
      SelectModelFragment instance,
      Provider<SelectModelContract.SelectModelUserActions> mPairingPresenterProvider) {
    instance.mPairingPresenter = mPairingPresenterProvider.get();
  }
}
