/*
 * Supplies NotificationManager instances to Dagger by calling
 * SharedDataModule.provideNotificationManager. That module method takes no arguments, so this
 * factory holds only the module and never caches the result.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.shared.alerts.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideNotificationManagerFactory implements
        Factory<NotificationManager> {
    private final SharedDataModule module;

    public SharedDataModule_ProvideNotificationManagerFactory(SharedDataModule module) {
        this.module = module;
    }

    @Override
    public NotificationManager get() {
        // checkNotNull makes a null from the module fail here with a NullPointerException, not
        // later where the manager is used.
        return Preconditions.checkNotNull(
                module.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NotificationManager> create(SharedDataModule module) {
        return new SharedDataModule_ProvideNotificationManagerFactory(module);
    }

    /**
     * Proxies {@link SharedDataModule#provideNotificationManager()}.
     */
    public static NotificationManager proxyProvideNotificationManager(SharedDataModule instance) {
        // Skips the null check done in get().
        return instance.provideNotificationManager();
    }
}
