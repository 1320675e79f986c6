/*
 * Supplies PairingManager instances to Dagger by delegating to
 * SharedDataModule.providePairingManager. Each get() call first takes a WatchConnectionState from
 * its provider and then passes it to the module method. Whether the connection state is shared
 * with other factories that use the same provider is decided by that provider, not by this class.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvidePairingManagerFactory implements Factory<PairingManager> {
    private final SharedDataModule module;

    private final Provider<WatchConnectionState> watchConnectionStateProvider;

    public SharedDataModule_ProvidePairingManagerFactory(SharedDataModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
        this.module = module;
        this.watchConnectionStateProvider = watchConnectionStateProvider;
    }

    @Override
    public PairingManager get() {
        // The connection state is fetched on each call, before the module runs; a null result from
        // the module raises a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePairingManager(watchConnectionStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PairingManager> create(SharedDataModule module, Provider<WatchConnectionState> watchConnectionStateProvider) {
        return new SharedDataModule_ProvidePairingManagerFactory(module, watchConnectionStateProvider);
    }

    /**
     * Proxies {@link SharedDataModule#providePairingManager(WatchConnectionState)}.
     */
    public static PairingManager proxyProvidePairingManager(SharedDataModule instance, WatchConnectionState watchConnectionState) {
        // The result is not checked for null here, unlike get().
        return instance.providePairingManager(watchConnectionState);
    }
}
