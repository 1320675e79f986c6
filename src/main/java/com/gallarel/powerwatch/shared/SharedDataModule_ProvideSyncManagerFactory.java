/*
 * Supplies SyncManager instances to Dagger by delegating to SharedDataModule.provideSyncManager.
 * Each get() call obtains a WatchConnectionState from its provider and hands it to the module
 * method. Any sharing of that state with other factories that take the same provider, or of the
 * SyncManager itself, depends on how the provider and the module behave.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideSyncManagerFactory implements Factory<SyncManager> {
    private final SharedDataModule module;

    private final Provider<WatchConnectionState> watchConnectionStateProvider;

    public SharedDataModule_ProvideSyncManagerFactory(SharedDataModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
        this.module = module;
        this.watchConnectionStateProvider = watchConnectionStateProvider;
    }

    @Override
    public SyncManager get() {
        // The connection state is resolved on every call; if the module returns null, checkNotNull
        // throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideSyncManager(watchConnectionStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SyncManager> create(SharedDataModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
        return new SharedDataModule_ProvideSyncManagerFactory(module, watchConnectionStateProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideSyncManager(WatchConnectionState)}.
     */
    public static SyncManager proxyProvideSyncManager(SharedDataModule instance, WatchConnectionState watchConnectionState) {
        // Unlike get(), this returns the module's result unchecked.
        return instance.provideSyncManager(watchConnectionState);
    }
}
