package com.gallarel.powerwatch.registration.forgotpassword.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.forgotpassword.ForgotPasswordContract;
import com.gallarel.powerwatch.registration.forgotpassword.view.ForgotPasswordFragment;
import com.gallarel.powerwatch.registration.forgotpassword.view.ForgotPasswordFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
  value = "dagger.internal.codegen.ComponentProcessor",
  comments = "https://google.github.io/dagger"
)
@SuppressWarnings("unchecked")
public final class DaggerForgotPasswordComponent implements ForgotPasswordComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ForgotPasswordContract.ForgotPasswordUserActions>
      provideForgotPasswordPresenterProvider;

  private MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentMembersInjector;

  private DaggerForgotPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getUserProfileServiceProvider = new com_gallarel_powerwatch_cloudservices_UserProfileServiceProvider(builder.appComponent);

    this.provideForgotPasswordPresenterProvider =
        ForgotPasswordModule_ProvideForgotPasswordPresenterFactory.create(
            builder.forgotPasswordModule, getUserProfileServiceProvider);

    this.forgotPasswordFragmentMembersInjector =
        ForgotPasswordFragment_MembersInjector.create(provideForgotPasswordPresenterProvider);
  }

  @Override
  public void inject(ForgotPasswordFragment fragment) {
    forgotPasswordFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ForgotPasswordModule forgotPasswordModule;

    private AppComponent appComponent;

    private Builder() {}

    public ForgotPasswordComponent build() {
      if (forgotPasswordModule == null) {
        throw new IllegalStateException(
            ForgotPasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgotPasswordComponent(this);
    }

    public Builder forgotPasswordModule(ForgotPasswordModule forgotPasswordModule) {
      this.forgotPasswordModule = Preconditions.checkNotNull(forgotPasswordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarel_powerwatch_cloudservices_UserProfileServiceProvider
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_cloudservices_UserProfileServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
