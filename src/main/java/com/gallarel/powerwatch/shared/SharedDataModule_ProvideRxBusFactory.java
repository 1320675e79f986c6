/*
 * Hands out the module's RxBus through get(), which turns a null from provideRxBus into a
 * NullPointerException with a message; proxyProvideRxBus calls the module without that check.
 */
package com.gallarel.powerwatch.shared;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() yields the one RxBus the module caches.
 */
public final class SharedDataModule_ProvideRxBusFactory implements Factory<RxBus> {
  private final SharedDataModule module;

  public SharedDataModule_ProvideRxBusFactory(SharedDataModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return Preconditions.checkNotNull(
        module.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(SharedDataModule module) {
    return new SharedDataModule_ProvideRxBusFactory(module);
  }

  /** Proxies {@link SharedDataModule#provideRxBus()}. */
  public static RxBus proxyProvideRxBus(SharedDataModule instance) {
    return instance.provideRxBus();
  }
}
