/*
 * Supplies the AppDataCache to a Dagger component by asking the module, which creates one
 * AppDataCacheImpl on first use and returns it on every later call.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.db.AppDataCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideAppDataCacheFactory
    implements Factory<AppDataCache> {
  private final SharedDataModule module;

  public SharedDataModule_ProvideAppDataCacheFactory(SharedDataModule module) {
    this.module = module;
  }

  @Override
  public AppDataCache get() {
    // Throws a NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideAppDataCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDataCache> create(SharedDataModule module) {
    return new SharedDataModule_ProvideAppDataCacheFactory(module);
  }

  /** Proxies {@link SharedDataModule#provideAppDataCache()}. */
  public static AppDataCache proxyProvideAppDataCache(SharedDataModule instance) {
    // No null check here.
    return instance.provideAppDataCache();
  }
}
