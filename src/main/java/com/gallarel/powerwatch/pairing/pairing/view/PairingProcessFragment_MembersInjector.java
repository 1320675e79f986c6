/*
 * Fills PairingProcessFragment's presenter field from a Provider, calling get() once for each
 * injection. injectMembers rejects a null fragment with an exception. The static helper makes the
 * same assignment without checking for null, and create is only a factory.
 */
package com.gallarel.powerwatch.pairing.pairing.view;

import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract.PairingProcessUserActions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingProcessFragment_MembersInjector implements MembersInjector<PairingProcessFragment> {
  /**
   * Supplies the presenter; whether each get() returns a new presenter depends on the provider.
   */
  private final Provider<PairingProcessUserActions> mPairingProcessPresenterProvider;

  public PairingProcessFragment_MembersInjector(
      Provider<PairingProcessUserActions> mPairingProcessPresenterProvider) {
    this.mPairingProcessPresenterProvider = mPairingProcessPresenterProvider;
  }

  public static MembersInjector<PairingProcessFragment> create(
      Provider<PairingProcessUserActions> mPairingProcessPresenterProvider) {
    return new PairingProcessFragment_MembersInjector(mPairingProcessPresenterProvider);
  }

  @Override
  public void injectMembers(PairingProcessFragment instance) {
    // Fails fast with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPairingProcessPresenter = mPairingProcessPresenterProvider.get();
  }

  public static void injectMPairingProcessPresenter(
      PairingProcessFragment instance,
      Provider<PairingProcessUserActions> mPairingProcessPresenterProvider) {
    instance.mPairingProcessPresenter = mPairingProcessPresenterProvider.get();
  }
}
