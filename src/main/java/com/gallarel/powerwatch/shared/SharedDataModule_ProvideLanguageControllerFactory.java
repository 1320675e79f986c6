/*
 * Supplies LanguageController instances to Dagger by delegating to
 * SharedDataModule.provideLanguageController. Each get() call obtains a UserProfileService from
 * its provider and passes it to the module method. The factory holds only the module and the
 * provider, so nothing is cached here, and every call reaches the module again.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideLanguageControllerFactory implements Factory<LanguageController> {
    private final SharedDataModule module;

    private final Provider<UserProfileService> userProfileServiceProvider;

    public SharedDataModule_ProvideLanguageControllerFactory(SharedDataModule module, Provider<UserProfileService> userProfileServiceProvider) {
        this.module = module;
        this.userProfileServiceProvider = userProfileServiceProvider;
    }

    @Override
    public LanguageController get() {
        // The UserProfileService is requested at the moment get() runs, not when the factory is
        // built; checkNotNull then turns a null result into a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideLanguageController(userProfileServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LanguageController> create(SharedDataModule module, Provider<UserProfileService> userProfileServiceProvider) {
        return new SharedDataModule_ProvideLanguageControllerFactory(module, userProfileServiceProvider);
    }

    /**
     * Proxies {@link SharedDataModule#provideLanguageController(UserProfileService)}.
     */
    public static LanguageController proxyProvideLanguageController(SharedDataModule instance, UserProfileService userProfileService) {
        // Bypasses the null check that get() performs.
        return instance.provideLanguageController(userProfileService);
    }
}
