/*
 * Dagger-style factory that resolves both dependencies through their providers on each get() and
 * passes them to the module method. create is a static shortcut for the constructor.
 */
package com.gallarel.powerwatch.registration.login.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.registration.login.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideSignUpPresenterFactory implements Factory<LoginContract.LoginUserActions> {
  private final LoginModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<LanguageController> languageControllerProvider;

  public LoginModule_ProvideSignUpPresenterFactory(
      LoginModule module, Provider<UserProfileService> userProfileServiceProvider, Provider<LanguageController> languageControllerProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.languageControllerProvider = languageControllerProvider;
  }

  @Override
  public LoginContract.LoginUserActions get() {
    // A null from the module method is turned into a NullPointerException carrying this message,
    // so a missing presenter fails here and not later at first use.
    return Preconditions.checkNotNull(
        module.provideSignUpPresenter(userProfileServiceProvider.get(), languageControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.LoginUserActions> create(
      LoginModule module, Provider<UserProfileService> userProfileServiceProvider, Provider<LanguageController> languageControllerProvider) {
    return new LoginModule_ProvideSignUpPresenterFactory(module, userProfileServiceProvider, languageControllerProvider);
  }
}
