/*
 * Supplies WatchFaceCommunicator instances to Dagger by delegating to
 * SharedDataModule.provideWatchFaceCommunicator. Each get() call pulls a WatchConnectionState from
 * its provider and passes it to the module. The pairing and sync factories take the same kind of
 * connection-state provider, so whether all three see one shared state depends on how that
 * provider is bound.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideWatchFaceCommunicatorFactory implements
        Factory<WatchFaceCommunicator> {
    private final SharedDataModule module;

    private final Provider<WatchConnectionState> watchConnectionStateProvider;

    public SharedDataModule_ProvideWatchFaceCommunicatorFactory(SharedDataModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
        this.module = module;
        this.watchConnectionStateProvider = watchConnectionStateProvider;
    }

    @Override
    public WatchFaceCommunicator get() {
        // The connection state is resolved on every call; checkNotNull throws a
        // NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideWatchFaceCommunicator(watchConnectionStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WatchFaceCommunicator> create(SharedDataModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
        return new SharedDataModule_ProvideWatchFaceCommunicatorFactory(module, watchConnectionStateProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideWatchFaceCommunicator(WatchConnectionState)}.
     */
    public static WatchFaceCommunicator proxyProvideWatchFaceCommunicator(SharedDataModule instance, WatchConnectionState watchConnectionState) {
        // Returns the module's result without the null check done in get().
        return instance.provideWatchFaceCommunicator(watchConnectionState);
    }
}
