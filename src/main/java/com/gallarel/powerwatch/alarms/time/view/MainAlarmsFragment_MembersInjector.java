/*
 * Fills a fragment's presenter field from a provider and asks the provider for a new value on each
 * injection. A null fragment is rejected with NullPointerException before the provider is touched.
 */
package com.gallarel.powerwatch.alarms.time.view;

import com.gallarel.powerwatch.alarms.time.MainAlarmsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainAlarmsFragment_MembersInjector
    implements MembersInjector<MainAlarmsFragment> {
  private final Provider<MainAlarmsContract.MainAlarmsUserActions> mPresenterProvider;

  public MainAlarmsFragment_MembersInjector(
      Provider<MainAlarmsContract.MainAlarmsUserActions> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainAlarmsFragment> create(
      Provider<MainAlarmsContract.MainAlarmsUserActions> mPresenterProvider) {
    return new MainAlarmsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainAlarmsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that sets the field on a given fragment directly, without the null check that
   * injectMembers performs first.
   */
  public static void injectMPresenter(
      MainAlarmsFragment instance,
      Provider<MainAlarmsContract.MainAlarmsUserActions> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
