/*
 * Dagger factory that produces the OTACommunicator by calling the module's provideOTACommunicator
 * with the watch connection state taken from its provider.
 */
package com.gallarel.powerwatch.ota.di;

import com.gallarel.powerwatch.ota.service.OTACommunicator;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OTAProcessModule_ProvideOTACommunicatorFactory implements Factory<OTACommunicator> {
  private final OTAProcessModule module;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  public OTAProcessModule_ProvideOTACommunicatorFactory(
      OTAProcessModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
    this.module = module;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
  }

  @Override
  public OTACommunicator get() {
    // Fetches the connection state on every get even though the module uses it only on its first
    // call; a null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
            module.provideOTACommunicator(watchConnectionStateProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OTACommunicator> create(
      OTAProcessModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
    return new OTAProcessModule_ProvideOTACommunicatorFactory(
        module, watchConnectionStateProvider);
  }
}
