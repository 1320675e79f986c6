/*
 * Implements ChangePasswordComponent by chaining providers: two adapters read UserProfileService
 * and ApiService from the AppComponent, the module factory combines them into a presenter, and a
 * members injector writes that presenter into a fragment. The Builder must receive both the module
 * and the AppComponent before build; initialize then wires the chain once, and each inject call
 * walks it. No provider in the chain caches, so each injected fragment gets its own presenter and
 * whatever services the AppComponent returns at that time.
 */
package com.gallarel.powerwatch.main.profile.password.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.password.ChangePasswordContract.ChangePasswordUserActions;
import com.gallarel.powerwatch.main.profile.password.view.ChangePasswordFragment;
import com.gallarel.powerwatch.main.profile.password.view.ChangePasswordFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ChangePasswordUserActions> provideChangePasswordPresenterProvider;

  private MembersInjector<ChangePasswordFragment> changePasswordFragmentMembersInjector;

  private DaggerChangePasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the service adapters must exist before the presenter factory that reads them,
   * and that factory before the members injector that uses it. Both builder fields are already
   * known to be non-null here, because build checks them first.
   */
  private void initialize(final Builder builder) {

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getApiServiceProvider = new com_gallarel_powerwatch_AppComponent_getApiService(builder.appComponent);

    this.provideChangePasswordPresenterProvider =
        ChangePasswordModule_ProvideChangePasswordPresenterFactory.create(
            builder.changePasswordModule,
            getUserProfileServiceProvider,
            getApiServiceProvider);

    this.changePasswordFragmentMembersInjector =
        ChangePasswordFragment_MembersInjector.create(provideChangePasswordPresenterProvider);
  }

  /**
   * Each call asks the presenter provider once, so injecting the same fragment twice replaces its
   * presenter with a new one.
   */
  @Override
  public void inject(ChangePasswordFragment fragment) {
    changePasswordFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ChangePasswordModule changePasswordModule;

    private AppComponent appComponent;

    private Builder() { }

    /**
     * Fails fast with IllegalStateException naming whichever dependency is missing, checking the
     * module first; for example, a builder given only an AppComponent fails on the module check.
     */
    public ChangePasswordComponent build() {
      if (changePasswordModule == null) {
        throw new IllegalStateException(
            ChangePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    /**
     * Rejects null immediately through checkNotNull, so a missing module shows up here instead of
     * later in build.
     */
    public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
      this.changePasswordModule = Preconditions.checkNotNull(changePasswordModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the AppComponent's getApiService to a Provider, calling it afresh on every get and
   * failing with a NullPointerException if it returns null.
   */
  private static class com_gallarel_powerwatch_AppComponent_getApiService implements Provider<ApiService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern as the ApiService one above, forwarding each get to the AppComponent's
   * getUserProfileService.
   */
  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService implements Provider<UserProfileService> {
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
