/*
 * Supplies FriendInfoDataProvider instances to Dagger by delegating to
 * SharedDataModule.provideFriendInfoDataProvider. On each get() call it asks its provider for a
 * LogCache and hands it to the module method. No instance is cached here, so any reuse comes from
 * the provider or the module.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideFriendInfoDataProviderFactory implements
        Factory<FriendInfoDataProvider> {
    private final SharedDataModule module;

    private final Provider<LogCache> logCacheProvider;

    public SharedDataModule_ProvideFriendInfoDataProviderFactory(SharedDataModule module, Provider<LogCache> logCacheProvider) {
        this.module = module;
        this.logCacheProvider = logCacheProvider;
    }

    @Override
    public FriendInfoDataProvider get() {
        // A null result from the module makes checkNotNull throw a NullPointerException with this
        // message, instead of passing null on.
        return Preconditions.checkNotNull(
                module.provideFriendInfoDataProvider(logCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FriendInfoDataProvider> create(SharedDataModule module, Provider<LogCache> logCacheProvider) {
        return new SharedDataModule_ProvideFriendInfoDataProviderFactory(module, logCacheProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideFriendInfoDataProvider(LogCache)}.
     */
    public static FriendInfoDataProvider proxyProvideFriendInfoDataProvider(SharedDataModule instance, LogCache logCache) {
        // Unlike get(), this path does not check the module's result for null.
        return instance.provideFriendInfoDataProvider(logCache);
    }
}
