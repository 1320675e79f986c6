package com.gallarel.powerwatch.registration.forgotpassword.di;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
  value = "dagger.internal.codegen.ComponentProcessor",
  comments = "https://google.github.io/dagger"
)
@SuppressWarnings("unchecked")
public final class ForgotPasswordModule_ProvideForgotPasswordPresenterFactory
    implements Factory<ForgotPasswordContract.ForgotPasswordUserActions> {
  private final ForgotPasswordModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  public ForgotPasswordModule_ProvideForgotPasswordPresenterFactory(
      ForgotPasswordModule module, Provider<UserProfileService> userProfileServiceProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  @Override
  public ForgotPasswordContract.ForgotPasswordUserActions get() {
    return Preconditions.checkNotNull(
        module.provideForgotPasswordPresenter(userProfileServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgotPasswordContract.ForgotPasswordUserActions> create(
      ForgotPasswordModule module, Provider<UserProfileService> userProfileServiceProvider) {
    return new ForgotPasswordModule_ProvideForgotPasswordPresenterFactory(
        module, userProfileServiceProvider);
  }
}
