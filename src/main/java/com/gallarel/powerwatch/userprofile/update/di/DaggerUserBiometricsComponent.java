/*
 * Assembles the dependency graph for the biometrics fragment from a UserBiometricsModule and an
 * AppComponent. The builder checks that both are present. initialize chains the AppComponent's
 * profile service into the presenter factory, and that factory into the fragment's members
 * injector. inject then runs that injector on a fragment. No provider here caches its result, so
 * each request for the presenter goes back through the module.
 */
package com.gallarel.powerwatch.userprofile.update.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.userprofile.update.UserBiometricsContract;
import com.gallarel.powerwatch.userprofile.update.view.UserBiometricsFragment;
import com.gallarel.powerwatch.userprofile.update.view.UserBiometricsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserBiometricsComponent implements UserBiometricsComponent {
  private Provider<UserBiometricsContract.BiometricsActions> provideProfileUpdatePresenterProvider;
  private Provider<UserProfileService> getUserProfileServiceProvider;
  private MembersInjector<UserBiometricsFragment> userBiometricsFragmentMembersInjector;

  private DaggerUserBiometricsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from the one assigned before it, so the service provider
   * must exist before the presenter factory, and the factory before the injector.
   */
  private void initialize(final Builder builder) {

    this.getUserProfileServiceProvider = new com_gallarel_powerwatch_AppComponent_getUserProfileService(
        builder.appComponent);

    this.provideProfileUpdatePresenterProvider =
        UserBiometricsModule_ProvideProfileUpdatePresenterFactory.create(
            builder.userBiometricsModule, getUserProfileServiceProvider);

    this.userBiometricsFragmentMembersInjector =
        UserBiometricsFragment_MembersInjector.create(provideProfileUpdatePresenterProvider);
  }

  @Override
  public void inject(UserBiometricsFragment fragment) {
    userBiometricsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private UserBiometricsModule userBiometricsModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Calling build without either the module or the appComponent throws IllegalStateException;
     * the setters already reject null through checkNotNull.
     */
    public UserBiometricsComponent build() {
      if (userBiometricsModule == null) {
        throw new IllegalStateException(
            UserBiometricsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserBiometricsComponent(this);
    }

    public Builder userBiometricsModule(UserBiometricsModule userBiometricsModule) {
      this.userBiometricsModule = Preconditions.checkNotNull(userBiometricsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getUserProfileService to a Provider, calling it again on every get and
   * throwing if it yields null.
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
}
