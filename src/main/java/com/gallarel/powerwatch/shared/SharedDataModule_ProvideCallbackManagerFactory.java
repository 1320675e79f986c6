/*
 * Supplies the Facebook SDK's CallbackManager to a Dagger component through the module's
 * provideCallbackManager.
 */
package com.gallarel.powerwatch.shared;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideCallbackManagerFactory
    implements Factory<CallbackManager> {
  private final SharedDataModule module;

  public SharedDataModule_ProvideCallbackManagerFactory(SharedDataModule module) {
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    // The module asks CallbackManager.Factory for a new instance on each call, so every get()
    // returns a separate callback manager; null would be rejected with this message.
    return Preconditions.checkNotNull(
        module.provideCallbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallbackManager> create(SharedDataModule module) {
    return new SharedDataModule_ProvideCallbackManagerFactory(module);
  }

  /** Proxies {@link SharedDataModule#provideCallbackManager()}. */
  public static CallbackManager proxyProvideCallbackManager(SharedDataModule instance) {
    // Direct call without the null check.
    return instance.provideCallbackManager();
  }
}
