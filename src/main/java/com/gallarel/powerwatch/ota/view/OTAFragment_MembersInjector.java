/*
 * Sets OTAFragment's package-visible otaPresenter field from a Provider. Both injectMembers and
 * the static injectOtaPresenter call the provider's get once per injection. Only injectMembers
 * rejects a null fragment; the static helper does not check for null.
 */
package com.gallarel.powerwatch.ota.view;

import com.gallarel.powerwatch.ota.OTAProcessContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTAFragment_MembersInjector
    implements MembersInjector<OTAFragment> {
  private final Provider<OTAProcessContract.OTAProcessUserActions> otaPresenterProvider;

  public OTAFragment_MembersInjector(
      Provider<OTAProcessContract.OTAProcessUserActions> otaPresenterProvider) {
    this.otaPresenterProvider = otaPresenterProvider;
  }

  public static MembersInjector<OTAFragment> create(
      Provider<OTAProcessContract.OTAProcessUserActions> otaPresenterProvider) {
    return new OTAFragment_MembersInjector(otaPresenterProvider);
  }

  @Override
  public void injectMembers(OTAFragment instance) {
    // A null target is refused with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.otaPresenter = otaPresenterProvider.get();
  }

  public static void injectOtaPresenter(OTAFragment instance,
      Provider<OTAProcessContract.OTAProcessUserActions> otaPresenterProvider) {
    instance.otaPresenter = otaPresenterProvider.get();
  }
}
