/*
 * Builds and holds the object graph that injects LoginFragment. The builder collects a LoginModule
 * and an AppComponent and rejects a missing one at build(). initialize chains the providers in
 * dependency order: it wraps the two AppComponent getters, feeds both into the presenter factory,
 * then feeds the presenter provider into the fragment's members injector. inject only runs that
 * injector.
 */
package com.gallarel.powerwatch.registration.login.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.registration.login.LoginContract;
import com.gallarel.powerwatch.registration.login.view.LoginFragment;
import com.gallarel.powerwatch.registration.login.view.LoginFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires LoginFragment. The profile service and language controller come from AppComponent, and
 * the presenter comes from LoginModule.
 */
public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Reads the service from AppComponent on each get(); no value is kept here.
   */
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<LanguageController> getLanguageControllerProvider;

  private Provider<LoginContract.LoginUserActions> provideSignUpPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * inputs are present.
   */
  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Wraps the AppComponent method instead of calling it now, so the service is fetched only when
    // a provider asks for it.
    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getLanguageControllerProvider =
        new com_gallarel_powerwatch_AppComponent_getLanguageController(builder.appComponent);

    // Each provider must exist before the line that takes it; moving this line above the two
    // wrappers would hand null providers to the factory.
    this.provideSignUpPresenterProvider =
        LoginModule_ProvideSignUpPresenterFactory.create(
            builder.loginModule,
            getUserProfileServiceProvider,
            getLanguageControllerProvider);

    // The members injector writes the presenter into the fragment's @Inject members when inject is
    // called.
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(provideSignUpPresenterProvider);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are checked here because initialize does not check them; a missing AppComponent
     * would otherwise surface only when a wrapper first calls it.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * Null is refused at once, so build() sees null only when this setter was never called.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Bridges an AppComponent getter to the Provider interface; it calls the getter on each get()
   * and rejects a null result.
   */
  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same bridge for the language controller, with the same null check.
   */
  private static class com_gallarel_powerwatch_AppComponent_getLanguageController
      implements Provider<LanguageController> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getLanguageController(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LanguageController get() {
      return Preconditions.checkNotNull(
          appComponent.getLanguageController(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
