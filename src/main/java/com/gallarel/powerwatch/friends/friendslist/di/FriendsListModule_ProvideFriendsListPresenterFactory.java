/*
 * Builds the presenter binding on demand. get() first pulls a FacebookManager, UserProfileService,
 * Context and CallbackManager from its providers, in that order. It then passes them to the
 * module's provideFriendsListPresenter, which adds the screen the module holds. A null result is
 * turned into NullPointerException, and nothing is cached, so each get() yields a new presenter.
 */
package com.gallarel.powerwatch.friends.friendslist.di;

import android.content.Context;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.friendslist.FriendsListContract;
import com.gallarel.powerwatch.shared.FacebookManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsListModule_ProvideFriendsListPresenterFactory
    implements Factory<FriendsListContract.FriendsListUserActions> {
  private final FriendsListModule module;

  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public FriendsListModule_ProvideFriendsListPresenterFactory(
      FriendsListModule module,
      Provider<FacebookManager> facebookManagerProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<Context> contextProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    this.module = module;
    this.facebookManagerProvider = facebookManagerProvider;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.contextProvider = contextProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  @Override
  public FriendsListContract.FriendsListUserActions get() {
    // The provider get() calls run before the module method, so a failing provider stops
    // construction before any presenter exists.
    return Preconditions.checkNotNull(
        module.provideFriendsListPresenter(
            facebookManagerProvider.get(),
            userProfileServiceProvider.get(),
            contextProvider.get(),
            callbackManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the component uses it to build its provider graph.
   */
  public static Factory<FriendsListContract.FriendsListUserActions> create(
      FriendsListModule module,
      Provider<FacebookManager> facebookManagerProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<Context> contextProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new FriendsListModule_ProvideFriendsListPresenterFactory(
        module,
        facebookManagerProvider,
        userProfileServiceProvider,
        contextProvider,
        callbackManagerProvider);
  }
}
