/*
 * Wires the language screen's dependencies. The builder needs both a LanguageModule and an
 * AppComponent. initialize then builds a chain of providers: three adapters pull
 * LanguageController, UserProfileService and ApiService from AppComponent, the module factory
 * combines them with the module's screen into a LanguageUserActions, and a members injector sets
 * that into a LanguageFragment. No provider here caches its value, so the factory builds a new
 * presenter and calls the AppComponent getters again on every get.
 */
package com.gallarel.powerwatch.main.profile.language.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.language.LanguageContract;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.main.profile.language.view.LanguageFragment;
import com.gallarel.powerwatch.main.profile.language.view.LanguageFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLanguageComponent implements LanguageComponent {
  private Provider<LanguageController> getLanguageControllerProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<LanguageContract.LanguageUserActions> provideSignUpPresenterProvider;

  private MembersInjector<LanguageFragment> languageFragmentMembersInjector;

  private DaggerLanguageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: the three AppComponent adapters must exist before the factory, and the
    // factory before the injector, because each is passed into the next.
    this.getLanguageControllerProvider =
        new com_gallarel_powerwatch_AppComponent_getLanguageController(builder.appComponent);

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getApiServiceProvider = new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);

    this.provideSignUpPresenterProvider =
        LanguageModule_ProvideSignUpPresenterFactory.create(
            builder.languageModule,
            getLanguageControllerProvider,
            getUserProfileServiceProvider,
            getApiServiceProvider);

    this.languageFragmentMembersInjector =
        LanguageFragment_MembersInjector.create(provideSignUpPresenterProvider);
  }

  @Override
  public void inject(LanguageFragment fragment) {
    // Delegates to the members injector built in initialize, which supplies the fragment's
    // LanguageUserActions.
    languageFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Both setters return the builder for chaining and may be called in either order before build.
   * Calling one twice keeps the last value.
   */
  public static final class Builder {
    private LanguageModule languageModule;

    private AppComponent appComponent;

    private Builder() {}

    public LanguageComponent build() {
      // build fails fast with an IllegalStateException that names the missing class. The setters
      // already reject null through checkNotNull, so this catches only a setter that was never
      // called.
      if (languageModule == null) {
        throw new IllegalStateException(LanguageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLanguageComponent(this);
    }

    public Builder languageModule(LanguageModule languageModule) {
      this.languageModule = Preconditions.checkNotNull(languageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getLanguageController
      implements Provider<LanguageController> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getLanguageController(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LanguageController get() {
      // Wraps the AppComponent getter so that a null result throws a NullPointerException with
      // this message instead of reaching the presenter.
      return Preconditions.checkNotNull(
          appComponent.getLanguageController(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class com_gallarel_powerwatch_AppComponent_getApiService implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
              appComponent.getApiService(),
              "Cannot return null from a non-@Nullable component method");
    }
  }
}
