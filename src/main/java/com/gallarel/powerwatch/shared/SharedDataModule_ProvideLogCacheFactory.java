/*
 * Supplies LogCache instances to Dagger by calling SharedDataModule.provideLogCache. That module
 * method takes no arguments, so this factory needs no providers.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.db.LogCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideLogCacheFactory implements Factory<LogCache> {
    private final SharedDataModule module;

    public SharedDataModule_ProvideLogCacheFactory(SharedDataModule module) {
        this.module = module;
    }

    @Override
    public LogCache get() {
        // Throws a NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(
                module.provideLogCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LogCache> create(SharedDataModule module) {
        return new SharedDataModule_ProvideLogCacheFactory(module);
    }

    /**
     * Proxies {@link SharedDataModule#provideLogCache()}.
     */
    public static LogCache proxyProvideLogCache(SharedDataModule instance) {
        // Returns whatever the module gives back, unchecked.
        return instance.provideLogCache();
    }
}
