/*
 * Supplies FacebookManager instances to Dagger by delegating to
 * SharedDataModule.provideFacebookManager. Each get() call asks its provider for a
 * UserProfileService and passes it straight to the module method. Whether the result is shared
 * between calls is decided by the provider and the module, not by this factory.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.cloudservices.UserProfileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideFacebookManagerFactory implements Factory<FacebookManager> {
    private final SharedDataModule module;

    private final Provider<UserProfileService> userProfileServiceProvider;

    public SharedDataModule_ProvideFacebookManagerFactory(SharedDataModule module, Provider<UserProfileService> userProfileServiceProvider) {
        this.module = module;
        this.userProfileServiceProvider = userProfileServiceProvider;
    }

    @Override
    public FacebookManager get() {
        // Dagger's checkNotNull throws a NullPointerException with this message if the module
        // returns null, so get() never returns null.
        return Preconditions.checkNotNull(
                module.provideFacebookManager(userProfileServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FacebookManager> create(SharedDataModule module, Provider<UserProfileService> userProfileServiceProvider) {
        return new SharedDataModule_ProvideFacebookManagerFactory(module, userProfileServiceProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideFacebookManager(UserProfileService)}.
     */
    public static FacebookManager proxyProvideFacebookManager(SharedDataModule instance, UserProfileService userProfileService) {
        // Calls the module directly, without the null check that get() applies.
        return instance.provideFacebookManager(userProfileService);
    }
}
