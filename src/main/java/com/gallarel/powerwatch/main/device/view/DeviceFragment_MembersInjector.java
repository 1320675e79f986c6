/*
 * Sets the fragment's presenter field from a Provider, so each injection gets whatever the
 * provider returns at that moment. injectMembers refuses a null fragment with a
 * NullPointerException; the static helper does the same assignment without that check.
 */
package com.gallarel.powerwatch.main.device.view;

import com.gallarel.powerwatch.main.device.DeviceContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFragment_MembersInjector implements MembersInjector<DeviceFragment> {
  private final Provider<DeviceContract.DeviceUserActions> mDevicePresenterProvider;

  public DeviceFragment_MembersInjector(
      Provider<DeviceContract.DeviceUserActions> mDevicePresenterProvider) {
    this.mDevicePresenterProvider = mDevicePresenterProvider;
  }

  public static MembersInjector<DeviceFragment> create(
      Provider<DeviceContract.DeviceUserActions> mDevicePresenterProvider) {
    return new DeviceFragment_MembersInjector(mDevicePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Called once per injectMembers, so a second injection replaces the presenter already held.
    instance.mDevicePresenter = mDevicePresenterProvider.get();
  }

  public static void injectMDevicePresenter(
      DeviceFragment instance, Provider<DeviceContract.DeviceUserActions> mDevicePresenterProvider) {
    instance.mDevicePresenter = mDevicePresenterProvider.get();
  }
}
