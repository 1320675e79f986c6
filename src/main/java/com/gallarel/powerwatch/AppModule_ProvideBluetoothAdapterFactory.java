/*
 * Dagger factory that adapts `AppModule.provideBluetoothAdapter` to a `Provider`;
 * `DaggerAppComponent` creates it once in `initialize`.
 */
package com.gallarel.powerwatch;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final AppModule module;

  public AppModule_ProvideBluetoothAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothAdapter get() {
    // A null adapter, such as on a device without Bluetooth, makes `get()` throw a
    // `NullPointerException` carrying this message.
    return Preconditions.checkNotNull(
        module.provideBluetoothAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothAdapter> create(AppModule module) {
    return new AppModule_ProvideBluetoothAdapterFactory(module);
  }

  /** Proxies {@link AppModule#provideBluetoothAdapter()}. */
  public static BluetoothAdapter proxyProvideBluetoothAdapter(AppModule instance) {
    // Calls the module directly, without the null check that `get()` applies.
    return instance.provideBluetoothAdapter();
  }
}
