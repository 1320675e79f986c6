/*
 * Builds the injection graph for SignUpFragment from a SignUpModule and an AppComponent.
 * initialize links the AppComponent's profile service into the sign-up presenter factory, and that
 * factory into the fragment's members injector; inject runs the injector. Unlike the login
 * component, it takes only the profile service from AppComponent.
 */
package com.gallarel.powerwatch.registration.signUp.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.signUp.SignUpContract;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the sign-up screen. The presenter provider is unscoped, so each inject builds a new
 * presenter.
 */
public final class DaggerSignUpComponent implements SignUpComponent {
  private MembersInjector<SignUpFragment> signUpFragmentMembersInjector;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<SignUpContract.SignUpUserActions> provideSignUpPresenterProvider;

  /**
   * Reached only from Builder.build(), after both inputs have been checked.
   */
  private DaggerSignUpComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line reads the field set by the line before it, so reordering these lines would hand null
   * to a factory or to the injector.
   */
  private void initialize(final Builder builder) {
    this.getUserProfileServiceProvider = new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);
    this.provideSignUpPresenterProvider = SignUpModule_ProvideSignUpPresenterFactory.create(builder.signUpModule, getUserProfileServiceProvider);
    this.signUpFragmentMembersInjector = SignUpFragment_MembersInjector.create(provideSignUpPresenterProvider);
  }

  @Override
  public void inject(SignUpFragment fragment) {
    signUpFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SignUpModule signUpModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with an IllegalStateException that names the first missing input; the module is
     * checked before the AppComponent.
     */
    public SignUpComponent build() {
      if (signUpModule == null) {
        throw new IllegalStateException(SignUpModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignUpComponent(this);
    }

    /**
     * Null is refused here, so a null field at build() means this setter was never called.
     */
    public Builder signUpModule(SignUpModule signUpModule) {
      this.signUpModule = Preconditions.checkNotNull(signUpModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls AppComponent.getUserProfileService on each get() and throws if it returns null.
   */
  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(appComponent.getUserProfileService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
