/*
 * Wires a SelectGenderFragment to its presenter. The UserProfileService from AppComponent feeds
 * the module's presenter factory, and that factory feeds the members injector that inject uses. No
 * provider caches its value, so each inject call builds a new presenter. The Builder needs both
 * the module and the app component, and build throws IllegalStateException if either is missing.
 */
package com.gallarel.powerwatch.registration.selectgender.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.selectgender.SelectGenderContract;
import com.gallarel.powerwatch.registration.selectgender.view.SelectGenderFragment;
import com.gallarel.powerwatch.registration.selectgender.view.SelectGenderFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelectGenderComponent implements SelectGenderComponent {
  private MembersInjector<SelectGenderFragment> selectGenderFragmentMembersInjector;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<SelectGenderContract.SelectGenderUserActions> provideSelectGenderPresenterProvider;

  private DaggerSelectGenderComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider wraps the one created before it, so reordering these lines would
   * hand a null provider to the next factory.
   */
  private void initialize(final Builder builder) {
    this.getUserProfileServiceProvider = new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);
    this.provideSelectGenderPresenterProvider = SelectGenderModule_ProvideSelectGenderPresenterFactory.create(builder.selectGenderModule, getUserProfileServiceProvider);
    this.selectGenderFragmentMembersInjector = SelectGenderFragment_MembersInjector.create(provideSelectGenderPresenterProvider);
  }

  @Override
  public void inject(SelectGenderFragment fragment) {
    selectGenderFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SelectGenderModule selectGenderModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are checked here rather than when first used, so a missing dependency fails at
     * build time instead of at injection.
     */
    public SelectGenderComponent build() {
      if (selectGenderModule == null) {
      throw new IllegalStateException(SelectGenderModule.class.getCanonicalName() + " must be set");
    }
      if (appComponent == null) {
      throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
    }
      return new DaggerSelectGenderComponent(this);
    }

    public Builder selectGenderModule(SelectGenderModule selectGenderModule) {
      // A null argument is rejected right away, not kept until build.
      this.selectGenderModule = Preconditions.checkNotNull(selectGenderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Presents an AppComponent method as a Provider; each get() asks the app component again instead
   * of keeping the first result.
   */
  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      // A null service from the app component fails here with this message.
      return Preconditions.checkNotNull(appComponent.getUserProfileService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
