/*
 * Builds the object graph that gives a FriendDetailsFragment its user-actions presenter. The
 * Builder needs both a FriendDetailsModule and an AppComponent before build() will run initialize.
 * initialize wraps the AppComponent's friend data provider and profile service in lazy Provider
 * adapters, passes them with the module to the presenter factory, and hands that factory to the
 * fragment's members injector. inject() only delegates to that injector. The presenter provider is
 * not wrapped in any caching here, so each get() on it calls the module method again.
 */
package com.gallarel.powerwatch.friends.frienddetails.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.frienddetails.FriendDetailsContract;
import com.gallarel.powerwatch.friends.frienddetails.view.FriendDetailsFragment;
import com.gallarel.powerwatch.friends.frienddetails.view.FriendDetailsFragment_MembersInjector;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFriendDetailsComponent implements FriendDetailsComponent {
  private Provider<FriendInfoDataProvider> getFriendInfoDataProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<FriendDetailsContract.FriendDetailsUserActions> provideFriendsListPresenterProvider;

  private MembersInjector<FriendDetailsFragment> friendDetailsFragmentMembersInjector;

  private DaggerFriendDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call captures the field values as they are at that moment, so the
   * two AppComponent adapters must exist before the factory, and the factory before the injector,
   * or a null provider would be stored.
   */
  private void initialize(final Builder builder) {

    this.getFriendInfoDataProvider =
        new com_gallarel_powerwatch_AppComponent_getFriendInfoDataProvider(builder.appComponent);

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.provideFriendsListPresenterProvider =
        FriendDetailsModule_ProvideFriendsListPresenterFactory.create(
            builder.friendDetailsModule,
            getFriendInfoDataProvider,
            getUserProfileServiceProvider);

    this.friendDetailsFragmentMembersInjector =
        FriendDetailsFragment_MembersInjector.create(provideFriendsListPresenterProvider);
  }

  @Override
  public void inject(FriendDetailsFragment friendDetailsFragment) {
    friendDetailsFragmentMembersInjector.injectMembers(friendDetailsFragment);
  }

  public static final class Builder {
    private FriendDetailsModule friendDetailsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so if neither was set the exception names FriendDetailsModule.
     */
    public FriendDetailsComponent build() {
      if (friendDetailsModule == null) {
        throw new IllegalStateException(
            FriendDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFriendDetailsComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException right away, so a null is caught here and not later
     * in build().
     */
    public Builder friendDetailsModule(FriendDetailsModule friendDetailsModule) {
      this.friendDetailsModule = Preconditions.checkNotNull(friendDetailsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Defers the AppComponent call until get() and turns a null result into a NullPointerException
   * with the given message.
   */
  private static class com_gallarel_powerwatch_AppComponent_getFriendInfoDataProvider
      implements Provider<FriendInfoDataProvider> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getFriendInfoDataProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FriendInfoDataProvider get() {
      return Preconditions.checkNotNull(appComponent.getFriendInfoDataProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works the same way as the adapter above, for the user profile service.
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
