/*
 * Wraps the module's provide method as a Factory. get resolves both dependency providers at call
 * time and passes their values to the module. create is the static entry point used when the
 * component initializes.
 */
package com.gallarel.powerwatch.pairing.selectmodel.di;

import android.bluetooth.BluetoothAdapter;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.selectmodel.SelectModelContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectModelModule_ProvideSignUpPresenterFactory
    implements Factory<SelectModelContract.SelectModelUserActions> {
  private final SelectModelModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public SelectModelModule_ProvideSignUpPresenterFactory(
      SelectModelModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  /**
   * Dependencies are fetched on every call, so nothing is shared between the presenters returned.
   * A null from the module throws NullPointerException with the message below.
   */
  @Override
  public SelectModelContract.SelectModelUserActions get() {
    return Preconditions.checkNotNull(
        module.provideSignUpPresenter(
            userProfileServiceProvider.get(), bluetoothAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the component uses this form to obtain the factory.
   */
  public static Factory<SelectModelContract.SelectModelUserActions> create(
      SelectModelModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new SelectModelModule_ProvideSignUpPresenterFactory(
        module, userProfileServiceProvider, bluetoothAdapterProvider);
  }
}
