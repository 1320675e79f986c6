/*
 * Turns LanguageModule's provider method into a Factory. get resolves the three providers in order
 * (controller, user profile service, API service), passes their values to provideSignUpPresenter,
 * and rejects a null result with a NullPointerException. The providers are read on every get, so
 * no result is reused.
 */
package com.gallarel.powerwatch.main.profile.language.di;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageContract;
import com.gallarel.powerwatch.main.profile.language.LanguageController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageModule_ProvideSignUpPresenterFactory implements Factory<LanguageContract.LanguageUserActions> {
    private final LanguageModule module;

    private final Provider<LanguageController> languageControllerProvider;

    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<ApiService> apiServiceProvider;

    /**
     * The userApiServiceProvider parameter fills the userProfileServiceProvider field; the names
     * differ but the type is the same.
     */
    public LanguageModule_ProvideSignUpPresenterFactory(
            LanguageModule module,
            Provider<LanguageController> languageControllerProvider,
            Provider<UserProfileService> userApiServiceProvider, Provider<ApiService> apiServiceProvider) {
        this.module = module;
        this.languageControllerProvider = languageControllerProvider;
        this.userProfileServiceProvider = userApiServiceProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LanguageContract.LanguageUserActions get() {
        return Preconditions.checkNotNull(
                module.provideSignUpPresenter(
                        languageControllerProvider.get(),
                        userProfileServiceProvider.get(),
                        apiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by DaggerLanguageComponent.initialize. It only stores the arguments,
     * so no provider is called until get.
     */
    public static Factory<LanguageContract.LanguageUserActions> create(
            LanguageModule module,
            Provider<LanguageController> languageControllerProvider,
            Provider<UserProfileService> userProfileServiceProvider, Provider<ApiService> apiServiceProvider) {
        return new LanguageModule_ProvideSignUpPresenterFactory(module, languageControllerProvider, userProfileServiceProvider, apiServiceProvider);
    }
}
