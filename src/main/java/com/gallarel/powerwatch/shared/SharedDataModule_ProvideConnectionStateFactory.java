/*
 * Supplies the WatchConnectionState to a Dagger component by delegating to the module's
 * provideConnectionState.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideConnectionStateFactory
    implements Factory<WatchConnectionState> {
  private final SharedDataModule module;

  public SharedDataModule_ProvideConnectionStateFactory(SharedDataModule module) {
    this.module = module;
  }

  @Override
  public WatchConnectionState get() {
    // The module caches the state, so repeated get() calls through the same module return one
    // WatchConnectionState; a null result would raise a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideConnectionState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WatchConnectionState> create(SharedDataModule module) {
    return new SharedDataModule_ProvideConnectionStateFactory(module);
  }

  /** Proxies {@link SharedDataModule#provideConnectionState()}. */
  public static WatchConnectionState proxyProvideConnectionState(SharedDataModule instance) {
    // Direct call without the null check.
    return instance.provideConnectionState();
  }
}
