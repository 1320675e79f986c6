/*
 * Builds the validation screen's object graph. The builder collects an AppComponent and a
 * ValidationModule. initialize chains a provider for the user profile service into the presenter
 * factory, and that factory into the fragment's members injector. inject then sets the fragment's
 * presenter field through that chain. Nothing along it is cached, so each inject call produces a
 * new ValidationPresenter.
 */
package com.gallarel.powerwatch.registration.validation.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.validation.ValidationContract;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerValidationComponent implements ValidationComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ValidationContract.ValidationUserActions> provideSignUpPresenterProvider;

  private MembersInjector<ValidationFragment> validationFragmentMembersInjector;

  private DaggerValidationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from the one created before it, so the service
   * provider must exist before the presenter factory, and the factory before the injector.
   */
  private void initialize(final Builder builder) {
    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.provideSignUpPresenterProvider =
        ValidationModule_ProvideSignUpPresenterFactory.create(
            builder.validationModule, getUserProfileServiceProvider);

    this.validationFragmentMembersInjector =
        ValidationFragment_MembersInjector.create(provideSignUpPresenterProvider);
  }

  @Override
  public void inject(ValidationFragment validationFragment) {
    validationFragmentMembersInjector.injectMembers(validationFragment);
  }

  public static final class Builder {
    private ValidationModule validationModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory. build throws IllegalStateException naming whichever is missing,
     * and it checks the module first.
     */
    public ValidationComponent build() {
      if (validationModule == null) {
        throw new IllegalStateException(ValidationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerValidationComponent(this);
    }

    /**
     * Rejects null when it is set through checkNotNull, so build only sees null when this setter
     * was never called.
     */
    public Builder validationModule(ValidationModule validationModule) {
      this.validationModule = Preconditions.checkNotNull(validationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Looks the service up from the parent component on every call and turns a null result into a
     * NullPointerException.
     */
    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
