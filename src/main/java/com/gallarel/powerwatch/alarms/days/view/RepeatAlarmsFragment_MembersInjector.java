/*
 * Sets the fragment's presenter field from a Dagger Provider, either through an injector instance
 * or through the static helper.
 */
package com.gallarel.powerwatch.alarms.days.view;

import com.gallarel.powerwatch.alarms.days.RepeatAlarmsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepeatAlarmsFragment_MembersInjector implements MembersInjector<RepeatAlarmsFragment> {
  private final Provider<RepeatAlarmsContract.RepeatAlarmsUserActions> mPresenterProvider;

  public RepeatAlarmsFragment_MembersInjector(
      Provider<RepeatAlarmsContract.RepeatAlarmsUserActions> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RepeatAlarmsFragment> create(
      Provider<RepeatAlarmsContract.RepeatAlarmsUserActions> mPresenterProvider) {  
      return new RepeatAlarmsFragment_MembersInjector(mPresenterProvider);
  }

  /**
   * Rejects a null target with a NullPointerException, then asks the provider for a presenter on
   * each call; whether that is a new instance depends on the provider's binding.
   */
  @Override
  public void injectMembers(RepeatAlarmsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Performs the same assignment without the null check, so a null instance fails when the field
   * is written.
   */
  public static void injectMPresenter(RepeatAlarmsFragment instance, Provider<RepeatAlarmsContract.RepeatAlarmsUserActions> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
