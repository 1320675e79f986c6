/*
 * Supplies BluetoothManager to a Dagger component: each get() takes a Context from its provider
 * and passes it to the module, which returns a new BluetoothManagerImpl every time.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideBluetoothManagerFactory
    implements Factory<BluetoothManager> {
  private final SharedDataModule module;

  private final Provider<Context> contextProvider;

  public SharedDataModule_ProvideBluetoothManagerFactory(
      SharedDataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothManager get() {
    // Because the module does not cache this object, two get() calls give two managers, each built
    // on the Context the provider returned for that call.
    return Preconditions.checkNotNull(
        module.provideBluetoothManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothManager> create(
      SharedDataModule module, Provider<Context> contextProvider) {
    return new SharedDataModule_ProvideBluetoothManagerFactory(module, contextProvider);
  }

  /** Proxies {@link SharedDataModule#provideBluetoothManager(Context)}. */
  public static BluetoothManager proxyProvideBluetoothManager(
      SharedDataModule instance, Context context) {
    // Direct call, no null check.
    return instance.provideBluetoothManager(context);
  }
}
