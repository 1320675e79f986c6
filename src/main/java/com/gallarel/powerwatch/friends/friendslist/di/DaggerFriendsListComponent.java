/*
 * Wires the friends-list screen's dependencies into a FriendsListFragment. The Builder takes a
 * FriendsListModule and an AppComponent, and build() rejects either one if it is missing.
 * initialize() then turns four AppComponent getters into providers, feeds them to the presenter
 * and adapter factories, and hands those factories to the fragment's members injector. Calling
 * inject() pulls a fresh presenter and adapter through that chain, since no provider here caches
 * its result.
 */
package com.gallarel.powerwatch.friends.friendslist.di;

import android.content.Context;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.friendslist.FriendsListContract;
import com.gallarel.powerwatch.friends.friendslist.ManageFriendAdapter;
import com.gallarel.powerwatch.friends.friendslist.view.FriendsListFragment;
import com.gallarel.powerwatch.friends.friendslist.view.FriendsListFragment_MembersInjector;
import com.gallarel.powerwatch.shared.FacebookManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFriendsListComponent implements FriendsListComponent {
  /**
   * Every provider field is assigned once in initialize() and only read afterwards; each one wraps
   * either an AppComponent getter or a module method.
   */
  private Provider<FacebookManager> getFacebookManagerProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<Context> getContextProvider;

  private Provider<CallbackManager> getCallbackManagerProvider;

  private Provider<FriendsListContract.FriendsListUserActions> provideFriendsListPresenterProvider;

  private Provider<ManageFriendAdapter> provideManageFriendAdapterProvider;

  private MembersInjector<FriendsListFragment> friendsListFragmentMembersInjector;

  private DaggerFriendsListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory stores the provider objects it is given at creation. Every
   * provider must be assigned before the factory that uses it is created, or the factory would
   * capture a field that is still null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getFacebookManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getFacebookManager(builder.appComponent);

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getContextProvider = new com_gallarel_powerwatch_AppComponent_getContext(builder.appComponent);

    this.getCallbackManagerProvider =
        new com_gallarel_powerwatch_AppComponent_getCallbackManager(builder.appComponent);

    // The presenter factory reads the module plus all four AppComponent providers; the adapter
    // factory below needs only the Context provider.
    this.provideFriendsListPresenterProvider =
        FriendsListModule_ProvideFriendsListPresenterFactory.create(
            builder.friendsListModule,
            getFacebookManagerProvider,
            getUserProfileServiceProvider,
            getContextProvider,
            getCallbackManagerProvider);

    this.provideManageFriendAdapterProvider =
        FriendsListModule_ProvideManageFriendAdapterFactory.create(
            builder.friendsListModule, getContextProvider);

    this.friendsListFragmentMembersInjector =
        FriendsListFragment_MembersInjector.create(
            provideFriendsListPresenterProvider, provideManageFriendAdapterProvider);
  }

  /**
   * Each call builds a new presenter and adapter and sets them on the given fragment.
   */
  @Override
  public void inject(FriendsListFragment fragment) {
    friendsListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Both setters must be called before build(); for example, builder().appComponent(app).build()
   * throws IllegalStateException naming FriendsListModule.
   */
  public static final class Builder {
    private FriendsListModule friendsListModule;

    private AppComponent appComponent;

    private Builder() {}

    public FriendsListComponent build() {
      if (friendsListModule == null) {
        throw new IllegalStateException(FriendsListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFriendsListComponent(this);
    }

    public Builder friendsListModule(FriendsListModule friendsListModule) {
      // A null argument fails here with NullPointerException rather than later in build().
      this.friendsListModule = Preconditions.checkNotNull(friendsListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each adapter class below keeps the AppComponent and calls its getter on every get(), so the
   * value is whatever the AppComponent returns at that moment. A null return throws
   * NullPointerException with the given message.
   */
  private static class com_gallarel_powerwatch_AppComponent_getCallbackManager
      implements Provider<CallbackManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getCallbackManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CallbackManager get() {
      return Preconditions.checkNotNull(
          appComponent.getCallbackManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getContext implements Provider<Context> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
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

  private static class com_gallarel_powerwatch_AppComponent_getFacebookManager
      implements Provider<FacebookManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getFacebookManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FacebookManager get() {
      return Preconditions.checkNotNull(
          appComponent.getFacebookManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
