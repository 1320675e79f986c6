/*
 * Sets DashboardFragment's package-visible presenter field from a Provider. injectMembers rejects
 * a null fragment with a NullPointerException; the static injectMDashboardPresenter sets the same
 * field without that check. Each call asks the provider again.
 */
package com.gallarel.powerwatch.main.dashboard.main.view;

import com.gallarel.powerwatch.main.dashboard.main.DashboardContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector
    implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardContract.DashboardUserActions> mDashboardPresenterProvider;

  public DashboardFragment_MembersInjector(
      Provider<DashboardContract.DashboardUserActions> mDashboardPresenterProvider) {
    this.mDashboardPresenterProvider = mDashboardPresenterProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<DashboardContract.DashboardUserActions> mDashboardPresenterProvider) {
    return new DashboardFragment_MembersInjector(mDashboardPresenterProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so whether two fragments share one presenter
    // depends on the provider.
    instance.mDashboardPresenter = mDashboardPresenterProvider.get();
  }

  public static void injectMDashboardPresenter(
      DashboardFragment instance,
      Provider<DashboardContract.DashboardUserActions> mDashboardPresenterProvider) {
    instance.mDashboardPresenter = mDashboardPresenterProvider.get();
  }
}
